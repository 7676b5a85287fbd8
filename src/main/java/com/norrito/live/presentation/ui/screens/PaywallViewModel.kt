/*
 * Starts a paywall purchase: startPayment gets or creates the device identity, asks the stream
 * repository to start a payment for that device and package, and exposes progress and errors as
 * observable state flows. The progress flag is set before the repository calls and cleared on
 * every outcome.
 */
package com.norrito.live.presentation.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.StreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    private val deviceRepository: DeviceRepository
) : ViewModel() {

    /**
     * True while a payment request is running, false otherwise.
     */
    private val _paymentInProgress = MutableStateFlow(false)
    val paymentInProgress: StateFlow<Boolean> = _paymentInProgress.asStateFlow()

    /**
     * Holds the message of a failed payment and stays null until a failure occurs.
     */
    private val _paymentError = MutableStateFlow<String?>(null)
    val paymentError: StateFlow<String?> = _paymentError.asStateFlow()

    fun startPayment(packageId: String) {
        viewModelScope.launch {
            try {
                _paymentInProgress.value = true
                
                val deviceIdentity = deviceRepository.getOrCreateDeviceIdentity()
                // Returns a Result, so failures can arrive here as values as well as exceptions.
                val result = streamRepository.startPayment(
                    deviceIdentity.uuid,
                    packageId
                )
                
                result.onSuccess { paymentResponse ->
                    _paymentInProgress.value = false
                }.onFailure { error ->
                    _paymentError.value = error.message
                    _paymentInProgress.value = false
                }
            } catch (e: Exception) {
                _paymentError.value = e.message
                _paymentInProgress.value = false
            }
        }
    }
}
