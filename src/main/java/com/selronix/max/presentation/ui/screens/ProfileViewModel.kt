/*
 * Keeps a profile screen's device identity, support chat link, subscription and refresh flag in
 * read-only StateFlows. On creation it loads the identity and then its subscription, loads the
 * config alongside, and starts a subscription poll every 30 seconds. Each fetch writes its flow
 * only on success, so a failed call leaves the last value shown.
 */
package com.selronix.max.presentation.ui.screens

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
        // Runs alongside fetchIdentity, so the link and the identity may arrive in either order.
        viewModelScope.launch {
            fetchConfig()
        }
        
        // 🔄 AUTO-REFRESH SUBSCRIPTION every 30s
        startAutoRefresh()
    }

    private fun fetchIdentity() {
        viewModelScope.launch {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            _deviceIdentity.value = identity
            
            // Fetch initial subscription
            fetchSubscription(identity.uuid)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            
            // Re-fetch identity first in case it wasn't loaded
            val identity = _deviceIdentity.value ?: deviceRepository.getOrCreateDeviceIdentity()
            // Storing the identity also lets the polling loop, which skips while it is null, start
            // working.
            _deviceIdentity.value = identity
            
            // Fetch subscription and config in parallel
            val subJob = launch { fetchSubscription(identity.uuid) }
            val configJob = launch { fetchConfig() }
            
            // Both children are joined so the flag stays true until the subscription and the
            // config have both finished.
            subJob.join()
            configJob.join()
            
            // Holds the indicator on for half a second more after both fetches end.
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
            // The loop has no exit; it stops only when viewModelScope is cancelled as the
            // ViewModel is cleared.
            while (true) {
                delay(30000) // 30 seconds
                // The first poll comes 30000 ms after creation.
                _deviceIdentity.value?.uuid?.let { uuid ->
                    fetchSubscription(uuid)
                }
            }
        }
    }
}
