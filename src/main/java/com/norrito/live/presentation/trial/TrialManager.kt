package com.norrito.live.presentation.trial

import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.repository.StreamRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Helper class to manage trial functionality in the UI layer.
 */
class TrialManager(
    private val streamRepository: StreamRepository,
    private val coroutineScope: CoroutineScope
) {
    
    private val _trialStatus = MutableStateFlow<TrialStatus?>(null)
    val trialStatus: StateFlow<TrialStatus?> = _trialStatus.asStateFlow()
    
    private val _isTrialExpired = MutableStateFlow(false)
    val isTrialExpired: StateFlow<Boolean> = _isTrialExpired.asStateFlow()
    
    private var watchTickJob: Job? = null
    private var secondsWatchedSinceLastTick = 0
    
    /**
     * Load trial status from the repository.
     */
    fun loadTrialStatus(uuid: String) {
        // On failure the previous status and expiry flag are kept unchanged.
        coroutineScope.launch {
            streamRepository.getTrialStatus(uuid)
                .onSuccess { status ->
                    _trialStatus.value = status
                    // Expiry comes from the repository here, so a status that is already expired
                    // shows the paywall without any ticking.
                    _isTrialExpired.value = status.isExpired
                }
                .onFailure { }
        }
    }
    
    /**
     * Start watch time tracking for trial.
     */
    fun startWatchTracking(uuid: String) {
        // Cancels any earlier loop first, so only one ticker runs and the counter restarts from
        // zero.
        stopWatchTracking()
        
        watchTickJob = coroutineScope.launch {
            secondsWatchedSinceLastTick = 0
            
            while (true) {
                // Cancellation from stopWatchTracking takes effect here, as delay is the loop's
                // only suspension point.
                delay(1000) // Check every second
                secondsWatchedSinceLastTick++
                
                // Report watch tick to the repository every 5 seconds
                if (secondsWatchedSinceLastTick % 5 == 0) {
                    reportWatchTick(uuid, secondsWatchedSinceLastTick)
                }
                
                // Update local trial status
                _trialStatus.value?.let { currentStatus ->
                    val updatedStatus = currentStatus.copy(
                        remainingSeconds = currentStatus.remainingSeconds - 1
                    )
                    _trialStatus.value = updatedStatus
                    
                    // Check if trial expired
                    if (updatedStatus.isExpired) {
                        _isTrialExpired.value = true
                        // This cancels the job running this very loop; it ends at the next delay
                        // instead of counting below zero.
                        stopWatchTracking()
                    }
                }
            }
        }
    }
    
    /**
     * Stop watch time tracking.
     */
    fun stopWatchTracking() {
        watchTickJob?.cancel()
        watchTickJob = null
        secondsWatchedSinceLastTick = 0
    }
    
    /**
     * Report watch tick to the repository; the result is ignored.
     */
    private fun reportWatchTick(uuid: String, secondsWatched: Int) {
        coroutineScope.launch {
            streamRepository.reportWatchTick(uuid, secondsWatched)
                .onSuccess { }
                .onFailure { }
        }
    }
    
    /**
     * Whether the paywall should be shown, i.e. the trial has expired.
     */
    fun showPaywall(): Boolean {
        return _isTrialExpired.value
    }
    
    /**
     * Get formatted time remaining as mm:ss.
     */
    fun getFormattedRemainingTime(): String {
        // With no status loaded this shows "00:00". For example, 125 seconds gives "02:05".
        val remainingSeconds = _trialStatus.value?.remainingSeconds ?: 0L
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }
    
    /**
     * Get trial progress percentage.
     */
    fun getTrialProgressPercentage(): Float {
        return _trialStatus.value?.percentageUsed() ?: 0f
    }
    
    /**
     * Check if trial is currently active.
     */
    fun isTrialActive(): Boolean {
        return _trialStatus.value?.isActive ?: false
    }
    
    /**
     * Clean up resources.
     */
    fun release() {
        stopWatchTracking()
    }
}
