/*
 * Fills a Row with an icon, a gap and a label, all switching on isReminderSet: filled bell and
 * secondary colour when set, outlined bell and gray otherwise. As a RowScope extension it can only
 * be called inside a Row-like scope.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Reminder button content — shows toggling icon + label.
 */
@Composable
internal fun RowScope.ReminderButtonContent(isReminderSet: Boolean) {
    // The icon has no content description, so screen readers rely on the Text label that follows.
    Icon(
        imageVector      = if (isReminderSet) Icons.Default.Notifications
        else         Icons.Default.NotificationsNone,
        contentDescription = null,
        modifier         = Modifier.size(18.dp),
        tint             = if (isReminderSet) MaterialTheme.colorScheme.secondary else Color.Gray
    )
    // Fixed 8dp gap between the 18dp icon and the label.
    Spacer(Modifier.width(8.dp))
    // Text and colour branch on the same flag as the icon, so changes must keep all three in step.
    Text(
        text     = if (isReminderSet) "UTAKUMBUSHWA" else "NIKUMBUSHE",
        color    = if (isReminderSet) MaterialTheme.colorScheme.secondary else Color.Gray,
        fontSize = 12.sp
    )
}
