/*
 * Shows an accent-styled action chip with a fixed text label as one lazy-list item; tapping it
 * calls onSchedulesClick.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SchedulesChipItem(private val onSchedulesClick: () -> Unit) : @Composable (LazyItemScope) -> Unit { @Composable override fun invoke(scope: LazyItemScope) { ActionChip(
        text = "Mechi Za Leo",
        isAccent = true,
        onClick = onSchedulesClick
    )

}
}
