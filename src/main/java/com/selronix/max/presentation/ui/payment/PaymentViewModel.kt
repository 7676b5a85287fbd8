/*
 * Drives a payment screen: on creation it loads subscription packages and a support link into
 * state flows, and failed loads leave their defaults. startPayment gets the device identity,
 * starts a payment and moves the state to Pending with the order id. It then runs two jobs side by
 * side: a 90-second visible countdown and a status poll every 3 seconds. The poll ends in Success,
 * Failed or Timeout and cancels both jobs through stopJobs, which retryPayment and onCleared also
 * call.
 */
package com.selronix.max.presentation.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.PaymentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentRepo: PaymentRepository,
    private val deviceRepo: DeviceRepository,
    private val contentRepo: ContentRepository
) : ViewModel() {

    /**
     * Moves Idle → Loading → Pending(orderId) → Success, Failed or Timeout; retryPayment returns
     * it to Idle.
     */
    private val _state = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val state: StateFlow<PaymentState> = _state.asStateFlow()

    private val _packages = MutableStateFlow<List<SubscriptionPackage>>(emptyList())
    val packages: StateFlow<List<SubscriptionPackage>> = _packages.asStateFlow()

    /**
     * Stays empty until the config call succeeds.
     */
    private val _whatsappUrl = MutableStateFlow("")
    val whatsappUrl: StateFlow<String> = _whatsappUrl.asStateFlow()

    /**
     * Starts at 90 to match the countdown loop and the 90-second poll timeout.
     */
    private val _countdown = MutableStateFlow(90)
    val countdown: StateFlow<Int> = _countdown.asStateFlow()

    /**
     * Both jobs are kept so that restarting or stopping cancels the earlier coroutine.
     */
    private var pollingJob: Job? = null
    private var countdownJob: Job? = null

    init {
        fetchPackages()
        fetchConfig()
    }

    private fun fetchPackages() {
        viewModelScope.launch {
            contentRepo.getPackages().onSuccess { _packages.value = it }
        }
    }

    private fun fetchConfig() {
        viewModelScope.launch {
            contentRepo.getConfig().onSuccess { _whatsappUrl.value = it.supportLinks.whatsapp }
        }
    }

    /**
     * Any exception from the identity or start call sets Failed, and in that case neither job
     * starts.
     */
    fun startPayment(phone: String, name: String, packageType: String) {
        viewModelScope.launch {
            _state.value = PaymentState.Loading
            try {
                val identity = deviceRepo.getOrCreateDeviceIdentity()
                val response = paymentRepo.startPayment(identity.uuid, phone, name, packageType)
                _state.value = PaymentState.Pending(response.order_id)
                startCountdown()
                pollPayment(response.order_id)
            } catch (e: Exception) {
                _state.value = PaymentState.Failed
            }
        }
    }

    /**
     * Emits the 91 values from 90 down to 0, one per second, so 0 shows after about 90 seconds.
     */
    private fun startCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            for (i in 90 downTo 0) {
                _countdown.value = i
                delay(1000)
            }
        }
    }

    /**
     * The first check happens 3 seconds in, and elapsed time is tested before each request, so
     * there are about 30 checks at most.
     */
    private fun pollPayment(orderId: String) {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            val timeout = 90_000L // 90 seconds max wait

            while (true) {
                delay(3000) // Poll every 3 seconds
                if (System.currentTimeMillis() - startTime > timeout) break
                try {
                    val status = paymentRepo.checkPaymentStatus(orderId)
                    // isPremium counts as success even when the status string is neither of the
                    // two success values.
                    if (status.status == "SUCCESS" || status.status == "COMPLETED" || status.isPremium) {
                        _state.value = PaymentState.Success
                        // stopJobs also cancels this polling job; return@launch ends the loop
                        // right away.
                        stopJobs()
                        return@launch
                    } else if (status.status == "FAILED") {
                        _state.value = PaymentState.Failed
                        stopJobs()
                        return@launch
                    }
                } catch (_: Exception) {
                    // Ignore errors and retry until timeout
                }
            }
            // Timeout reached
            _state.value = PaymentState.Timeout
            stopJobs()
        }
    }

    /**
     * Cancels both jobs and resets the countdown so a new attempt shows the full 90 seconds.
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
