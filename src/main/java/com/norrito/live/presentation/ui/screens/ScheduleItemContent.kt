/*
 * Renders the card for one lazy-list index, looking up the schedule item by position and passing
 * the shared channel-click callback on unchanged.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norrito.live.domain.model.ScheduleItem

internal class ScheduleItemContent(
    private val items: List<ScheduleItem>,
    private val onChannelClick: (ScheduleItem) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        val item = items[index]

        ModernScheduleCard(
            item = item,
            onChannelClick = onChannelClick
        )
    }
}
