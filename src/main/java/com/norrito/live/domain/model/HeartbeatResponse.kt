/*
 * Pairs a whole-number trial remaining count with a free-form status string.
 */
package com.norrito.live.domain.model

data class HeartbeatResponse(
    val trialRemaining: Int,
    val status: String
)
