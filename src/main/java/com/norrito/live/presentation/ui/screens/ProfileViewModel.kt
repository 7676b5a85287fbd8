/*
 * Holds the profile screen's state (device identity, subscription, a support link and a refreshing
 * flag), each exposed read-only as a StateFlow. On creation it loads or creates the device
 * identity and then its subscription, loads the config separately, and starts a 30-second loop
 * that re-fetches the subscription. refresh() runs both fetches in parallel and keeps the flag set
 * until they finish. Failed fetches are ignored, so each flow keeps its last value.
 */
package com.norrito.live.presentation.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.DeviceIdentity
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.DeviceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val _deviceIdentity = MutableStateFlow<DeviceIdentity?>(null)
    val deviceIdentity: StateFlow<DeviceIdentity?> = _deviceIdentity.asStateFlow()

    /**
     * Stays empty until a config fetch succeeds.
     */
    private val _whatsappUrl = MutableStateFlow("")
    val whatsappUrl: StateFlow<String> = _whatsappUrl.asStateFlow()

    private val _subscription = MutableStateFlow<UserSubscription?>(null)
    val subscription: StateFlow<UserSubscription?> = _subscription.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    init {
        fetchIdentity()
        viewModelScope.launch {
            fetchConfig()
        }
        startAutoRefresh()
    }

    private fun fetchIdentity() {
        viewModelScope.launch {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            _deviceIdentity.value = identity
            fetchSubscription(identity.uuid)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            // Falls back to the repository when the fetch started in init has not stored an
            // identity yet.
            val identity = _deviceIdentity.value ?: deviceRepository.getOrCreateDeviceIdentity()
            _deviceIdentity.value = identity
            
            // Refresh subscription and config in parallel
            val subJob = launch { fetchSubscription(identity.uuid) }
            val configJob = launch { fetchConfig() }
            
            // Both joins keep the flag set until both fetches have ended.
            subJob.join()
            configJob.join()
            
            // Short pause before clearing the refreshing state
            delay(500)
            _isRefreshing.value = false
        }
    }

    private suspend fun fetchSubscription(uuid: String) {
        contentRepository.getSubscriptionStatus(uuid).onSuccess {
            _subscription.value = it
        }
    }

    private suspend fun fetchConfig() {
        contentRepository.getConfig().onSuccess { config ->
            _whatsappUrl.value = config.supportLinks.whatsapp
        }
    }

    private fun startAutoRefresh() {
        viewModelScope.launch {
            // Ends only when viewModelScope is cancelled.
            while(true) {
                delay(30_000) // 30 seconds
                // Skips a tick while no identity has been stored.
                _deviceIdentity.value?.uuid?.let { 
                    fetchSubscription(it) 
                }
            }
        }
    }
}
