/*
 * Runs a player screen's stream setup and trial countdown. initializeStream fetches a stream
 * session and moves playbackState from BUFFERING to READY, or back to IDLE with an error message.
 * For premium channels, startTrialIfNeeded starts two coroutines that share _trialRemaining. A
 * heartbeat sends to the server every 30 seconds and overwrites the count, while a local ticker
 * subtracts one each second in between. Either coroutine emits trialExpired when the count reaches
 * zero and then ends. TrialManager separately handles loadTrialStatus and watch tracking, and
 * stopTrialTracking or onCleared cancels both paths.
 */
package com.selronix.max.presentation.ui.screens

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrito.live.domain.model.PlaybackState
import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.StreamRepository
import com.norrito.live.domain.usecase.GetStreamSessionUseCase
import com.selronix.max.presentation.trial.TrialManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PlayerViewModel @Inject constructor(
    val streamRepository: StreamRepository,
    private val deviceRepository: DeviceRepository,
    private val getStreamSessionUseCase: GetStreamSessionUseCase
) : ViewModel() {

    val coroutineScope = viewModelScope
    /**
     * TrialManager runs in viewModelScope, so its coroutines end when this ViewModel is cleared.
     */
    private val trialManager = TrialManager(streamRepository, viewModelScope)
    
    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()
    
    private val _streamSession = MutableStateFlow<StreamSession?>(null)
    val streamSession: StateFlow<StreamSession?> = _streamSession.asStateFlow()
    
    val trialStatus: StateFlow<TrialStatus?> = trialManager.trialStatus
    val isTrialExpired: StateFlow<Boolean> = trialManager.isTrialExpired
    
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _trialRemaining = MutableStateFlow(0)
    val trialRemaining: StateFlow<Int> = _trialRemaining.asStateFlow()

    /**
     * With no replay, an expiry emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _trialExpired = MutableSharedFlow<Unit>()
    val trialExpired: SharedFlow<Unit> = _trialExpired.asSharedFlow()

    /**
     * Blocks startTrialIfNeeded from starting a second set of timers; only stopTrialTracking
     * resets it.
     */
    private var trialStarted = false
    private var heartbeatJob: Job? = null
    private var localTickerJob: Job? = null
    
    fun initializeStream(contentId: String) {
        viewModelScope.launch {
            try {
                // On failure the previous session is kept, because only the error and state are
                // changed.
                _playbackState.value = PlaybackState.BUFFERING
                
                val result = getStreamSessionUseCase(contentId)
                
                result.onSuccess { session ->
                    _streamSession.value = session
                    _errorMessage.value = null
                    _playbackState.value = PlaybackState.READY
                }.onFailure { error ->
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
                val identity = deviceRepository.getOrCreateDeviceIdentity()
                trialManager.loadTrialStatus(identity.uuid)
            } catch (e: Exception) {
                _errorMessage.value = e.message
            }
        }
    }

    fun startTrialIfNeeded(token: String) {
        if (trialStarted) return

        val session = _streamSession.value
        // A null session, for example before initializeStream finishes, is treated as free.
        // trialStarted stays false, so a later call can still start the trial.
        if (session?.channelIsPremium == true) {
            trialStarted = true
            startLocalTrialTicker()
            startHeartbeat(token)
        } else {
            Log.d("TRIAL_TIMER", "Channel is FREE - no trial timer started")
        }
    }

    fun startHeartbeat(token: String) {
        // Prevent duplicate heartbeat
        if (heartbeatJob?.isActive == true) {
            return
        }

        // The device identity is read once, then reused for every heartbeat in this loop.
        heartbeatJob = viewModelScope.launch {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val deviceUuid = identity.uuid
            
            while (isActive) {
                // The wait comes before the first send, so for the first 30 seconds the ticker
                // counts down from the value given to setInitialTrial.
                delay(30000) // every 30 sec
                try {
                    val response = streamRepository.sendHeartbeat(token, deviceUuid)
                    // The server value replaces the local count and corrects drift: a local count
                    // of 25 becomes 40 if the server returns 40.
                    _trialRemaining.value = response.trialRemaining

                    if (response.status == "EXPIRED" || response.trialRemaining <= 0) {
                        _trialRemaining.value = 0
                        _trialExpired.emit(Unit)
                        break
                    }
                } catch (e: Exception) {
                    Log.e("TRIAL_TIMER", "Heartbeat failed: ${e.message}")
                }
            }
        }
    }

    fun startLocalTrialTicker() {
        // Prevent duplicate coroutine
        if (localTickerJob?.isActive == true) {
            return
        }

        localTickerJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                // At zero the ticker idles without emitting, so a trial that starts at 0 waits for
                // a heartbeat to set a positive count. Starting from 3, it ticks 2, 1, 0 and emits
                // after the third second.
                if (_trialRemaining.value > 0) {
                    _trialRemaining.value--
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

    fun stopTrialTracking() {
        // Setting the jobs to null and clearing trialStarted lets a later startTrialIfNeeded start
        // new timers. _trialRemaining keeps its last value.
        heartbeatJob?.cancel()
        localTickerJob?.cancel()
        heartbeatJob = null
        localTickerJob = null
        trialStarted = false
        trialManager.stopWatchTracking()
    }

    fun setInitialTrial(seconds: Int) {
        Log.d("TRIAL_DEBUG", "Setting initial trial: $seconds seconds")
        _trialRemaining.value = seconds
    }

    fun startOldTrialTracking() {
        viewModelScope.launch {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            trialManager.startWatchTracking(identity.uuid)
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        // TrialManager is released first, then the local heartbeat and ticker are cancelled.
        trialManager.release()
        stopTrialTracking()
    }
}
