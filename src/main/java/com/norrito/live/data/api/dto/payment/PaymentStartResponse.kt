/*
 * Carries the status, order id and message returned when a payment starts.
 */
package com.norrito.live.data.api.dto.payment

data class PaymentStartResponse(
    val status: String,
    val order_id: String,
    val message: String,
)
