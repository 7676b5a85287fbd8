/*
 * Fills one lazy-list item with the quick-actions row, passing only onNavigateToSchedules as its
 * schedules click handler.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class QuickActionsItem(private val onNavigateToSchedules: () -> Unit) : @Composable (LazyItemScope) -> Unit { @Composable override fun invoke(scope: LazyItemScope) { QuickActionsRow(
        onSchedulesClick = onNavigateToSchedules
    )

}
}
