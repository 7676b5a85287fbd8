/*
 * Backs a player screen. It loads a stream session for a content id and exposes playback state,
 * errors and a trial countdown as flows. startTrialIfNeeded starts the countdown only when the
 * current session's channel is premium, so initializeStream should succeed first. The countdown
 * combines a one-second local ticker, which decrements trialRemaining, with a 30-second heartbeat
 * that overwrites it from the server; either one emits trialExpired. TrialManager separately
 * handles trial status and watch tracking on the same scope.
 */
package com.norrito.live.presentation.ui.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.StreamRepository
import com.norrito.live.domain.model.PlaybackState
import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.usecase.GetStreamSessionUseCase
import com.norrito.live.presentation.trial.TrialManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(
    val streamRepository: StreamRepository,
    private val deviceRepository: DeviceRepository,
    private val getStreamSessionUseCase: GetStreamSessionUseCase,
) : ViewModel() {

    // Expose viewModelScope to callers
    val coroutineScope: CoroutineScope = viewModelScope

    /**
     * Runs on viewModelScope, so its coroutines end when this ViewModel is cleared. Its trial
     * status flows are re-exposed below.
     */
    private val trialManager = TrialManager(
        streamRepository = streamRepository,
        coroutineScope = viewModelScope,
    )

    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    private val _streamSession = MutableStateFlow<StreamSession?>(null)
    val streamSession: StateFlow<StreamSession?> = _streamSession.asStateFlow()

    val trialStatus: StateFlow<TrialStatus?> = trialManager.trialStatus
    val isTrialExpired: StateFlow<Boolean> = trialManager.isTrialExpired

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Starts at 0, and the ticker does nothing while it is 0, so setInitialTrial or a heartbeat
     * must set it before counting begins.
     */
    private val _trialRemaining = MutableStateFlow(0)
    val trialRemaining: StateFlow<Int> = _trialRemaining.asStateFlow()

    private var heartbeatJob: Job? = null
    /**
     * Set only once timers are started and cleared only by stopTrialTracking, so repeated calls
     * start the timers once.
     */
    private var trialStarted = false
    private var localTickerJob: Job? = null

    /**
     * Has no replay or buffer, so an expiry emitted while nothing is collecting is dropped.
     */
    private val _trialExpired = MutableSharedFlow<Unit>()
    val trialExpired: SharedFlow<Unit> = _trialExpired.asSharedFlow()

    /**
     * A failure, whether returned in the Result or thrown, records the message and returns to
     * IDLE. Any previously loaded session is kept.
     */
    fun initializeStream(contentId: String) {
        viewModelScope.launch {
            try {
                _playbackState.value = PlaybackState.BUFFERING
                val result = getStreamSessionUseCase(contentId)
                result.onSuccess { session ->
                    _streamSession.value = session
                    _errorMessage.value = null
                    _playbackState.value = PlaybackState.READY
                }
                result.onFailure { error ->
                    _errorMessage.value = error.message
                    _playbackState.value = PlaybackState.IDLE
                }
            } catch (e: Exception) {
                _errorMessage.value = e.message
                _playbackState.value = PlaybackState.IDLE
            }
        }
    }

    fun updatePlaybackState(state: PlaybackState) {
        _playbackState.value = state
    }

    fun loadTrialStatus() {
        viewModelScope.launch {
            try {
                val deviceIdentity = deviceRepository.getOrCreateDeviceIdentity()
                trialManager.loadTrialStatus(deviceIdentity.uuid)
            } catch (e: Exception) {
                _errorMessage.value = e.message
            }
        }
    }

    fun startTrialIfNeeded(token: String) {
        if (trialStarted) return

        // If no session is loaded yet, the channel is treated as free and trialStarted stays
        // false, so a later call can still start the trial.
        val isPremium = _streamSession.value?.channelIsPremium ?: false
        if (!isPremium) {
            Log.d("TRIAL_TIMER", "Channel is FREE - no trial timer started")
            return
        }

        trialStarted = true
        startLocalTrialTicker()
        startHeartbeat(token)
    }

    fun startHeartbeat(token: String) {
        if (heartbeatJob?.isActive == true) return

        // Reports to the server every 30 seconds and syncs the remaining trial time
        heartbeatJob = viewModelScope.launch {
            // The device identity is fetched once before the loop, and the first heartbeat goes
            // out only after the first 30-second delay.
            val device = deviceRepository.getOrCreateDeviceIdentity()
            while (isActive) {
                delay(30_000)
                try {
                    val response = streamRepository.sendHeartbeat(token, device.uuid)
                    // Example: the server reports 45, so the ticker continues from 45, and any
                    // local drift is corrected at each successful heartbeat.
                    _trialRemaining.value = response.trialRemaining
                    // A negative remaining is clamped to 0. After this the ticker stays idle
                    // because it only counts down positive values.
                    if (response.status == "EXPIRED" || response.trialRemaining <= 0) {
                        _trialRemaining.value = 0
                        _trialExpired.emit(Unit)
                        break
                    }
                } catch (e: Exception) {
                    // A failed heartbeat does not end the loop; the local ticker alone drives the
                    // countdown until a later heartbeat succeeds.
                    Log.e("TRIAL_TIMER", "Heartbeat failed: ${e.message}")
                }
            }
        }
    }

    fun startLocalTrialTicker() {
        if (localTickerJob?.isActive == true) return

        localTickerJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                // Example: with 2, one tick gives 1 and the next gives 0, which emits expiry and
                // stops the ticker. At 0 it just waits.
                if (_trialRemaining.value > 0) {
                    _trialRemaining.value = _trialRemaining.value - 1
                    Log.d("TRIAL_TIMER", "Tick → ${_trialRemaining.value} seconds")

                    if (_trialRemaining.value <= 0) {
                        Log.d("TRIAL_TIMER", "Trial expired")
                        _trialExpired.emit(Unit)
                        break
                    }
                }
            }
        }
    }

    /**
     * Leaves _trialRemaining unchanged, so a restarted trial resumes from the last known value.
     */
    fun stopTrialTracking() {
        heartbeatJob?.cancel()
        localTickerJob?.cancel()
        heartbeatJob = null
        localTickerJob = null
        trialStarted = false
        trialManager.stopWatchTracking()
    }

    /**
     * Only seeds the countdown; it starts no timer.
     */
    fun setInitialTrial(seconds: Int) {
        Log.d("TRIAL_DEBUG", "Setting initial trial: $seconds seconds")
        _trialRemaining.value = seconds
    }

    /**
     * Drives TrialManager's watch tracking rather than the local ticker and heartbeat;
     * stopTrialTracking also stops it.
     */
    fun startOldTrialTracking() {
        viewModelScope.launch {
            val deviceIdentity = deviceRepository.getOrCreateDeviceIdentity()
            trialManager.startWatchTracking(deviceIdentity.uuid)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // TrialManager is released first; the local jobs are then cancelled explicitly, although
        // viewModelScope's cancellation also ends them.
        trialManager.release()
        stopTrialTracking()
    }
}
