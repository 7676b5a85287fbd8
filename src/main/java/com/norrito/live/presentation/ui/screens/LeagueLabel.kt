/*
 * Renders a schedule item's league as small, heavy uppercase text in the theme's secondary colour.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norrito.live.domain.model.ScheduleItem

/**
 * Small label showing the league name.
 */
@Composable
internal fun LeagueLabel(item: ScheduleItem) {
    // Kotlin's uppercase() ignores the device locale, so the label looks the same in every
    // language; padding is 8dp across and 4dp down.
    Text(
        text       = item.league.uppercase(),
        modifier   = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color      = MaterialTheme.colorScheme.secondary,
        fontSize   = 10.sp,
        fontWeight = FontWeight.Black
    )
}
