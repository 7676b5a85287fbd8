/*
 * Fetches a stream session for a content ID through the stream repository.
 */
package com.norrito.live.domain.usecase

import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.repository.StreamRepository

class GetStreamSessionUseCase(
    private val streamRepository: StreamRepository
) {
    suspend operator fun invoke(contentId: String): Result<StreamSession> {
        // Any exception the repository throws becomes a failed Result, so callers only need to
        // inspect the Result.
        return try {
            streamRepository.getStreamSession(contentId)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
