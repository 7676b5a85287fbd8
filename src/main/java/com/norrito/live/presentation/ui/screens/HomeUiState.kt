/*
 * Represents the home screen as one of three states: loading, loaded content, or an error with a
 * message.
 */
package com.norrito.live.presentation.ui.screens

import com.norrito.live.domain.model.Banner
import com.norrito.live.domain.model.Category
import com.norrito.live.domain.model.Channel
import com.norrito.live.domain.model.ScheduleItem

sealed class HomeUiState {
    data class Loading(val isRefreshing: Boolean = false) : HomeUiState()
    /**
     * Schedules default to an empty list, so callers without schedule data can still build a
     * Success.
     */
    data class Success(
        val banners: List<Banner>,
        val categories: List<Category>,
        val channels: List<Channel>,
        val maintenance: Boolean,
        val schedules: List<ScheduleItem> = emptyList()
    ) : HomeUiState()
    data class Error(val message: String) : HomeUiState()
}
