/*
 * Entitlement reply: a premium flag, an expiry string that may be null, and the trial seconds
 * left.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class EntitlementResponse(
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("subscription_expires_at")
    val subscriptionExpiresAt: String?,
    @SerializedName("trial_remaining_seconds")
    val trialRemainingSeconds: Int
)
