/*
 * Adds one lazy-list entry per category, each showing a row of that category's channels looked up
 * through the view model. Channel taps become a player navigation carrying the channel id, and the
 * see-all action carries the category id and name.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import com.norrito.live.domain.model.Category

fun LazyListScope.CategoryItemContent(
    items: List<Category>,
    viewModel: HomeViewModel,
    primaryColor: Color,
    secondaryColor: Color,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToCategory: (String, String) -> Unit
) {
    // Every category takes a list slot even when its row draws nothing, and the channel lookup
    // runs inside the item content, so it repeats whenever that entry is composed.
    items(
        items = items
    ) { category ->
        val categoryChannels = viewModel.getChannelsByCategory(category.id)
        // Categories without channels are not shown
        if (categoryChannels.isNotEmpty()) {
            ModernCategoryRow(
                category = category,
                channels = categoryChannels,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                onChannelClick = { channel ->
                    onNavigateToPlayer(channel.id)
                },
                onSeeAllClick = {
                    onNavigateToCategory(category.id, category.name)
                }
            )
        }
    }
}
