package com.selronix.max.presentation.trial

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
 * Component de gestion de l'essai gratuit.
 * Gère le compteur de temps, le signalement du visionnage et l'affichage du paywall.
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
     * Charge le statut de l'essai depuis le backend
     */
    fun loadTrialStatus(uuid: String) {
        coroutineScope.launch {
            val result = streamRepository.getTrialStatus(uuid)
            if (result.isSuccess) {
                val status = result.getOrThrow()
                _trialStatus.value = status
                _isTrialExpired.value = status.isExpired
            }
        }
    }
    
    /**
     * Démarre le suivi du temps de visionnage
     */
    fun startWatchTracking(uuid: String) {
        // Cancels any earlier loop first, so two loops never decrement the same status twice per
        // second.
        stopWatchTracking()
        
        watchTickJob = coroutineScope.launch {
            // The counter is never reset after a report, so each report sends the running total
            // since tracking began: 5, 10, 15 and so on.
            secondsWatchedSinceLastTick = 0
            
            while (true) {
                delay(1000) // Compte chaque seconde
                secondsWatchedSinceLastTick++
                
                // Envoie un tick toutes les 5 secondes
                if (secondsWatchedSinceLastTick % 5 == 0) {
                    // Launched separately so a slow backend call does not hold up the one-second
                    // countdown.
                    reportWatchTick(uuid, secondsWatchedSinceLastTick)
                }
                
                // Met à jour le temps restant localement
                _trialStatus.value?.let { currentStatus ->
                    val newStatus = currentStatus.copy(remainingSeconds = currentStatus.remainingSeconds - 1)
                    // The countdown only runs once a status has loaded; while it is null, seconds
                    // are counted and reported but nothing is deducted.
                    _trialStatus.value = newStatus
                    
                    if (newStatus.isExpired) {
                        // Expiry is set before the loop is cancelled, so observers see the paywall
                        // state even though the job stops.
                        _isTrialExpired.value = true
                        // Annule ce job ; le prochain delay() met fin à la boucle
                        stopWatchTracking()
                    }
                }
            }
        }
    }
    
    /**
     * Arrête le suivi du temps de visionnage
     */
    fun stopWatchTracking() {
        watchTickJob?.cancel()
        watchTickJob = null
        // Resetting here means a restart sends totals from zero again, not continuing from the
        // earlier session.
        secondsWatchedSinceLastTick = 0
    }
    
    /**
     * Signale au backend le temps de visionnage
     */
    private fun reportWatchTick(uuid: String, secondsWatched: Int) {
        coroutineScope.launch {
            streamRepository.reportWatchTick(uuid, secondsWatched)
        }
    }
    
    /**
     * Détermine si le paywall doit s'afficher
     */
    fun showPaywall(): Boolean {
        // Reads the flag only; a status that has not loaded counts as not expired.
        return _isTrialExpired.value
    }
    
    /**
     * Retourne le temps restant formaté (MM:SS)
     */
    fun getFormattedRemainingTime(): String {
        // Example: 125 remaining seconds gives "02:05"; with no status it shows "00:00".
        val seconds = _trialStatus.value?.remainingSeconds ?: 0L
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }
    
    /**
     * Retourne le pourcentage de la barre de progression
     */
    fun getTrialProgressPercentage(): Float {
        return _trialStatus.value?.percentageUsed() ?: 0f
    }
    
    /**
     * Vérifie si l'essai est actif
     */
    fun isTrialActive(): Boolean {
        return _trialStatus.value?.isActive ?: false
    }
    
    /**
     * Libère les ressources
     */
    fun release() {
        stopWatchTracking()
    }
}
