/*
 * Puts the hero slider into a lazy list, passing its banners, channels, colours and navigation
 * callbacks straight through.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import com.norrito.live.domain.model.Banner
import com.norrito.live.domain.model.Channel

fun LazyListScope.HeroAutoSliderItem(
    banners: List<Banner>,
    channels: List<Channel>,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToSchedules: () -> Unit,
    primaryColor: Color,
    secondaryColor: Color
) {
    // A single item holds the whole slider, so all banners and channels scroll as one entry of the
    // list, however many there are.
    item {
        HeroAutoSlider(
            banners = banners,
            featuredChannels = channels,
            onNavigateToPlayer = onNavigateToPlayer,
            onNavigateToSchedules = onNavigateToSchedules,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor
        )
    }
}
