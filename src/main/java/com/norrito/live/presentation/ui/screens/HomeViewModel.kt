/*
 * Loads everything the home screen shows and publishes it as one state value. Each load first sets
 * Loading, then runs three repository calls at the same time in viewModelScope and waits for all
 * of them. It then sets either a Success built from the config and discovery results or an Error.
 * getChannelsByCategory reads whichever state is current, so it returns nothing until a load has
 * succeeded and again during any later reload.
 */
package com.norrito.live.presentation.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.Channel
import com.norrito.live.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init {
        // The first load starts as soon as the view model is created, so collectors never need to
        // trigger it.
        loadContent()
    }

    fun loadContent(isRefreshing: Boolean = false) {
        viewModelScope.launch {
            // Each load replaces any earlier Success with Loading, dropping the old data until the
            // new result arrives; isRefreshing is passed through unchanged.
            _uiState.value = HomeUiState.Loading(isRefreshing)

            try {
                // Execute all three calls in parallel
                val configDeferred = async { contentRepository.getConfig() }
                val discoveryDeferred = async { contentRepository.getContentDiscovery() }
                // Schedules are optional: an exception from getSchedules becomes an empty
                // successful result, so schedules alone never make the screen fail.
                val schedulesDeferred = async { 
                    try { contentRepository.getSchedules() } catch (e: Exception) { Result.success(emptyList()) }
                }

                val configResult = configDeferred.await()
                val discoveryResult = discoveryDeferred.await()
                val schedulesResult = schedulesDeferred.await()

                // Only config and discovery decide success; a failed schedules Result just becomes
                // an empty list below.
                if (configResult.isSuccess && discoveryResult.isSuccess) {
                    // The !! calls rely on the isSuccess checks just above.
                    val config = configResult.getOrNull()!!
                    val discovery = discoveryResult.getOrNull()!!
                    val schedules = schedulesResult.getOrNull() ?: emptyList()
                    
                    // Inactive banners and channels are dropped here, and categories are put in
                    // ascending order by their order field.
                    _uiState.value = HomeUiState.Success(
                        banners = config.banners.filter { it.active },
                        categories = discovery.categories.sortedBy { it.order },
                        channels = discovery.channels.filter { it.active },
                        maintenance = config.maintenance,
                        schedules = schedules
                    )
                } else {
                    // The message says only which call failed, e.g. a failed config with a good
                    // discovery gives "Config: true, Discovery: false".
                    _uiState.value = HomeUiState.Error("Config: ${configResult.isFailure}, Discovery: ${discoveryResult.isFailure}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions thrown out of the block, rather than returned as failed Results, end
                // here with their message or a fallback text.
                _uiState.value = HomeUiState.Error(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Reads the state synchronously and matches categoryId exactly against channels that were
     * already filtered to active ones.
     */
    fun getChannelsByCategory(categoryId: String): List<Channel> {
        val state = _uiState.value
        return if (state is HomeUiState.Success) {
            state.channels.filter { it.categoryId == categoryId }
        } else {
            emptyList()
        }
    }
}
