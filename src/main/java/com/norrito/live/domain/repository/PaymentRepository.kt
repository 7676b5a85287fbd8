/*
 * Declares starting a payment for a device and package, and checking an order's status; both
 * return data-layer responses directly, not Result.
 */
package com.norrito.live.domain.repository

import com.norrito.live.data.api.dto.payment.PaymentStartResponse
import com.norrito.live.data.api.dto.payment.PaymentStatusResponse

interface PaymentRepository {
    suspend fun startPayment(
        uuid: String,
        phone: String,
        name: String,
        packageType: String
    ): PaymentStartResponse

    suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse
}
