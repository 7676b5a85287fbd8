package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Small heavy label drawn in the caller's accent colour; the text is fixed and does not come from
 * the package data.
 */
@Composable
private fun PackageLabel(accentColor: Color) {
    Text("CHAGUO BORA", modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), color = accentColor, fontSize = 9.sp, fontWeight = FontWeight.Black)
}
