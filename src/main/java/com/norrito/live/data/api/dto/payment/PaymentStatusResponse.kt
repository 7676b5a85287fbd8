/*
 * Carries an order's payment status, premium flag and optional premium end time.
 */
package com.norrito.live.data.api.dto.payment

data class PaymentStatusResponse(
    val order_id: String,
    val status: String,
    val isPremium: Boolean,
    val premiumUntil: String?,
)
