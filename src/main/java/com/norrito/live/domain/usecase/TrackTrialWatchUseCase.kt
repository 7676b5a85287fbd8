/*
 * Reports the seconds a device has watched to the stream repository for trial tracking.
 */
package com.norrito.live.domain.usecase

import com.norrito.live.domain.repository.StreamRepository

class TrackTrialWatchUseCase(
    private val streamRepository: StreamRepository
) {
    suspend operator fun invoke(uuid: String, secondsWatched: Int): Result<Unit> {
        // Exceptions thrown by the repository become a failed Result instead of reaching the
        // caller.
        return try {
            streamRepository.reportWatchTick(uuid, secondsWatched)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
