package com.norrito.live.domain.repository

import com.norrito.live.domain.model.HeartbeatResponse
import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.model.UserSubscription

/**
 * Repository interface for stream operations.
 */
interface StreamRepository {
    
    /**
     * Send a heartbeat for the given token and device.
     */
    suspend fun sendHeartbeat(
        token: String,
        uuid: String
    ): HeartbeatResponse
    
    /**
     * Start a new stream session for content.
     */
    suspend fun getStreamSession(contentId: String): Result<StreamSession>
    
    /**
     * Refresh an existing stream session.
     */
    suspend fun refreshStreamSession(currentSession: StreamSession): Result<StreamSession>
    
    /**
     * Get user's subscription status.
     */
    suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?>
    
    /**
     * Get user's trial status.
     */
    suspend fun getTrialStatus(uuid: String): Result<TrialStatus>
    
    /**
     * Start a payment session.
     */
    suspend fun startPayment(uuid: String, packageId: String): Result<PaymentResponse>
    
    /**
     * Report watch tick for trial tracking.
     */
    suspend fun reportWatchTick(uuid: String, secondsWatched: Int): Result<Unit>
}
