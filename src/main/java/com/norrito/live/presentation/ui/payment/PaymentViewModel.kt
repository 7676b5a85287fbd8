/*
 * Runs a payment flow: on creation it loads subscription packages and a support link into state
 * flows. startPayment gets a device identity, opens an order and sets Pending, then starts two
 * jobs: a 90-second display countdown and a status poll every 3 seconds. The poll sets Success,
 * Failed or Timeout and cancels both jobs. Retry and onCleared also cancel them.
 */
package com.norrito.live.presentation.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.PaymentRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentViewModel @Inject constructor(
    private val paymentRepo: PaymentRepository,
    private val deviceRepo: DeviceRepository,
    private val contentRepo: ContentRepository
) : ViewModel() {

    private val _state = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val state = _state.asStateFlow()

    private val _packages = MutableStateFlow<List<SubscriptionPackage>>(emptyList())
    val packages = _packages.asStateFlow()

    private val _whatsappUrl = MutableStateFlow("")
    val whatsappUrl = _whatsappUrl.asStateFlow()

    /**
     * Starts at 90 to match both the countdown loop and the 90-second poll timeout.
     */
    private val _countdown = MutableStateFlow(90)
    val countdown = _countdown.asStateFlow()

    private var pollingJob: Job? = null
    private var countdownJob: Job? = null

    init {
        fetchPackages()
        fetchConfig()
    }

    private fun fetchPackages() {
        viewModelScope.launch {
            // On failure the list stays empty and no error state is set.
            contentRepo.getPackages().onSuccess {
                _packages.value = it
            }
        }
    }

    private fun fetchConfig() {
        viewModelScope.launch {
            contentRepo.getConfig().onSuccess { config ->
                _whatsappUrl.value = config.supportLinks.whatsapp
            }
        }
    }

    fun startPayment(phone: String, name: String, packageType: String) {
        viewModelScope.launch {
            _state.value = PaymentState.Loading
            try {
                // An exception from either call sets Failed, and neither job is started.
                val identity = deviceRepo.getOrCreateDeviceIdentity()
                val response = paymentRepo.startPayment(identity.uuid, phone, name, packageType)

                _state.value = PaymentState.Pending(response.order_id)

                // Start countdown
                startCountdown()

                // Start polling
                pollPayment(response.order_id)

            } catch (e: Exception) {
                _state.value = PaymentState.Failed
            }
        }
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Emits 91 values, one per second; reaching 0 does not change the payment state.
            for (i in 90 downTo 0) {
                _countdown.value = i
                delay(1000)
            }
        }
    }

    private fun pollPayment(orderId: String) {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            val timeoutMs = 90_000L

            while (true) {
                delay(3000) // Poll every 3 seconds
                // Elapsed time is checked after each sleep, so at 93 seconds the loop exits
                // without polling again.
                if (System.currentTimeMillis() - startTime > timeoutMs) break
                try {
                    val status = paymentRepo.checkPaymentStatus(orderId)
                    // isPremium alone counts as success, whatever the status text says.
                    if (status.status == "SUCCESS" || status.status == "COMPLETED" || status.isPremium) {
                        _state.value = PaymentState.Success
                        // This cancels the polling job, which is the current coroutine, so the
                        // return ends it at once.
                        stopJobs()
                        return@launch
                    } else if (status.status == "FAILED") {
                        _state.value = PaymentState.Failed
                        stopJobs()
                        return@launch
                    }
                } catch (e: Exception) { /* Keep polling */ }
            }
            _state.value = PaymentState.Timeout
            stopJobs()
        }
    }

    /**
     * Only resets the state; the caller must call startPayment again for a new attempt.
     */
    fun retryPayment() {
        stopJobs()
        _state.value = PaymentState.Idle
        _countdown.value = 90
    }

    private fun stopJobs() {
        pollingJob?.cancel()
        countdownJob?.cancel()
    }

    override fun onCleared() {
        super.onCleared()
        stopJobs()
    }
}
