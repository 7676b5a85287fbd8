/*
 * Loads the home screen by fetching config, content discovery and schedules from the repository at
 * the same time, then publishes one HomeUiState through a read-only StateFlow. A load starts on
 * creation and can be rerun as a refresh. Each run emits Loading first, then Success or Error.
 */
package com.selronix.max.presentation.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.domain.model.Channel
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.presentation.ui.screens.HomeUiState
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel @Inject constructor(
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init {
        loadContent()
    }

    fun loadContent(isRefreshing: Boolean = false) {
        viewModelScope.launch {
            _uiState.value = HomeUiState.Loading(isRefreshing = isRefreshing)
            try {
                // Réalisation asynchrone du chargement API
                val configDeferred = async { contentRepository.getConfig() }
                val discoveryDeferred = async { contentRepository.getContentDiscovery() }
                val schedulesDeferred = async { 
                    // A thrown schedules error becomes an empty success, so schedules never decide
                    // between Success and Error; only config and discovery do.
                    try { contentRepository.getSchedules() } catch (e: Exception) { Result.success(emptyList<ScheduleItem>()) }
                }

                // All three requests are started before the first await, so they overlap instead
                // of running one after another.
                val configResult = configDeferred.await()
                val discoveryResult = discoveryDeferred.await()
                val schedulesResult = schedulesDeferred.await()

                if (configResult.isSuccess && discoveryResult.isSuccess) {
                    val config = configResult.getOrNull()!!
                    val discovery = discoveryResult.getOrNull()!!
                    // A schedules failure that is returned rather than thrown also falls back to
                    // an empty list.
                    val schedules = schedulesResult.getOrNull() ?: emptyList()

                    _uiState.value = HomeUiState.Success(
                        banners = config.banners.filter { it.active },
                        categories = discovery.categories.sortedBy { it.order },
                        channels = discovery.channels.filter { it.active },
                        maintenance = config.maintenance,
                        schedules = schedules
                    )
                } else {
                    // Reports only which of the two results failed, e.g. "Config: false,
                    // Discovery: true" when only discovery failed.
                    _uiState.value = HomeUiState.Error(
                        "Config: ${configResult.isFailure}, Discovery: ${discoveryResult.isFailure}"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Reached when config or discovery throws instead of returning a failed Result.
                _uiState.value = HomeUiState.Error(e.message ?: "Unknown error")
            }
        }
    }

    fun getChannelsByCategory(categoryId: String): List<Channel> {
        val state = _uiState.value
        // Returns an empty list during Loading or Error, including a refresh, because Loading
        // replaces the previous Success.
        if (state is HomeUiState.Success) {
            return state.channels.filter { it.categoryId == categoryId }
        }
        return emptyList()
    }
}
