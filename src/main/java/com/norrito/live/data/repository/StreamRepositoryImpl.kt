/*
 * Wraps each remote streaming call in a repository that the domain layer reaches through
 * StreamRepository. Every method first gets the device identity from DeviceRepository. It then
 * calls StreamService with that identity's uuid and a bearer header built from the same constant
 * token. Server responses are mapped into domain types. All methods except sendHeartbeat turn any
 * thrown exception into Result.failure, so the caller gets a failed Result instead of the
 * exception.
 */
package com.norrito.live.data.repository

import com.norrito.live.data.api.GetStreamSessionRequest
import com.norrito.live.data.api.PaymentRequest
import com.norrito.live.data.api.RefreshSessionRequest
import com.norrito.live.data.api.StreamService
import com.norrito.live.data.api.WatchTickRequest
import com.norrito.live.domain.model.HeartbeatResponse
import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.PaymentResponse
import com.norrito.live.domain.repository.StreamRepository

class StreamRepositoryImpl(
    private val streamService: StreamService,
    private val deviceRepository: DeviceRepository
) : StreamRepository {

    /**
     * Recomputed as the same fixed string on each read; every request prefixes it with "Bearer ".
     */
    private val authToken: String
        get() = "YOUR_API_KEY"

    override suspend fun getStreamSession(contentId: String): Result<StreamSession> {
        return try {
            // getOrCreateDeviceIdentity runs inside the try, so a failure to obtain an identity
            // also comes back as Result.failure.
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            // We pass the auth token directly to every single request
            Result.success(
                streamService.getStreamSession(
                    identity.uuid,
                    auth = "Bearer $authToken",
                    body = GetStreamSessionRequest(identity.uuid, contentId)
                ).toDomain()
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The body carries the current session's id and token, so the caller must hold a session from
     * getStreamSession or an earlier refresh.
     */
    override suspend fun refreshStreamSession(currentSession: StreamSession): Result<StreamSession> {
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            Result.success(
                streamService.refreshStreamSession(
                    identity.uuid,
                    auth = "Bearer $authToken",
                    body = RefreshSessionRequest(currentSession.sessionId, currentSession.token)
                ).toDomain()
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getTrialStatus(uuid: String): Result<TrialStatus> {
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            // The request is keyed by the stored device identity's uuid.
            val response = streamService.getEntitlement(identity.uuid, auth = "Bearer $authToken")

            // Minutes use integer division, so 125 seconds gives 2 minutes. For 59 seconds the
            // minute fields are 0, yet isTrialActive stays true because the seconds are still
            // above zero.
            Result.success(
                TrialStatus(
                    remainingMinutes = response.trialRemainingSeconds / 60,
                    isTrialActive = response.trialRemainingSeconds > 0,
                    remainingBudgetMinutes = response.trialRemainingSeconds / 60,
                    remainingSeconds = response.trialRemainingSeconds.toLong()
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription?> {
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val response = streamService.getEntitlement(identity.uuid, auth = "Bearer $authToken")
            Result.success(
                if (response.isPremium && response.subscriptionExpiresAt != null) {
                    UserSubscription(
                        status = "PREMIUM",
                        expiresAt = response.subscriptionExpiresAt,
                        isActive = true
                    )
                } else null
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun reportWatchTick(uuid: String, secondsWatched: Int): Result<Unit> {
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            // The header carries the stored identity's uuid, while the body carries the uuid the
            // caller passed in.
            streamService.reportWatchTick(
                identity.uuid,
                auth = "Bearer $authToken",
                body = WatchTickRequest(uuid, watchedSeconds = secondsWatched)
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun startPayment(uuid: String, packageId: String): Result<PaymentResponse> {
        return try {
            val identity = deviceRepository.getOrCreateDeviceIdentity()
            val response = streamService.startPayment(
                identity.uuid,
                auth = "Bearer $authToken",
                body = PaymentRequest(uuid, packageId)
            )
            // Only the payment URL and the order id are kept from the server response.
            Result.success(PaymentResponse(response.paymentUrl, response.orderId))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * There is no try block here, so network or identity errors propagate to the caller instead of
     * becoming a Result.
     */
    override suspend fun sendHeartbeat(token: String, uuid: String): HeartbeatResponse {
        val identity = deviceRepository.getOrCreateDeviceIdentity()
        // Uses the watch-tick endpoint again, adding the session token and a fixed count of 30
        // watched seconds on every call.
        val response = streamService.reportWatchTick(
            identity.uuid,
            auth = "Bearer $authToken",
            body = WatchTickRequest(
                deviceUuid = uuid,
                sessionToken = token,
                watchedSeconds = 30 // Standard 30s pulse
            )
        )
        // Missing response fields fall back to zero trial time remaining and a "CONTINUE" status.
        return HeartbeatResponse(
            trialRemaining = response.trialRemaining ?: 0,
            status = response.action ?: "CONTINUE"
        )
    }
}
