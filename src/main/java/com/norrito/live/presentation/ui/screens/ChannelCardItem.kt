/*
 * Renders a channel card for each lazy-list slot; the index is unused, so every slot gets the same
 * card and player callback.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChannelCardItem(private val onNavigateToPlayer: () -> Unit) : @Composable (LazyItemScope, Int) -> Unit { @Composable override fun invoke(scope: LazyItemScope, index: Int) { ChannelCard(
        onNavigateToPlayer
    )

}
}
