/*
 * Adds one lazy-list entry per channel, drawing each as a card in the given colours.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import com.norrito.live.domain.model.Channel

fun LazyListScope.ChannelItemContent(
    items: List<Channel>,
    primaryColor: Color,
    secondaryColor: Color,
    onChannelClick: (Channel) -> Unit
) {
    // Every card gets the same click handler, which receives the whole Channel rather than only
    // its id.
    items(
        items = items
    ) { channel ->
        ModernChannelCard(
            channel = channel,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            onClick = onChannelClick
        )
    }
}
