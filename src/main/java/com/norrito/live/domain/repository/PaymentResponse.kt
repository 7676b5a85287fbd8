/*
 * Pairs a payment URL with the order ID from starting a payment.
 */
package com.norrito.live.domain.repository

data class PaymentResponse(
    val paymentUrl: String,
    val orderId: String
)
