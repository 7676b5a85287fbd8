/*
 * Fills a single lazy-list item with the hero section, sending its live action to the player and
 * its schedules action to onNavigateToSchedules.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HeroSectionItem(private val onNavigateToPlayer: () -> Unit, private val onNavigateToSchedules: () -> Unit) : @Composable (LazyItemScope) -> Unit { @Composable override fun invoke(scope: LazyItemScope) { HeroSection(
        onLiveClick = onNavigateToPlayer,
        onSchedulesClick = onNavigateToSchedules
    )

}
}
