/*
 * Subscription state. ContentRepositoryImpl sets status to "PREMIUM" or "FREE" and sets isActive
 * to match.
 */
package com.norrito.live.domain.model

data class UserSubscription(
    val status: String,
    val expiresAt: String?,
    val isActive: Boolean
)
