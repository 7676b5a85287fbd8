/*
 * Talks to the payment backend through PaymentService: one call starts a payment from the caller's
 * details and package choice, and another checks its status by order id. The service's response
 * objects come back unchanged.
 */
package com.norrito.live.data.repository

import com.norrito.live.data.api.PaymentService
import com.norrito.live.data.api.dto.payment.PaymentStartResponse
import com.norrito.live.data.api.dto.payment.PaymentStatusResponse
import com.norrito.live.domain.repository.PaymentRepository

class PaymentRepositoryImpl(
    private val api: PaymentService
) : PaymentRepository {

    override suspend fun startPayment(
        uuid: String,
        phone: String,
        name: String,
        packageType: String
    ): PaymentStartResponse {
        // The map keys are the field names the service receives; packageType goes under the key
        // "package".
        return api.startPayment(
            mapOf(
                "uuid" to uuid,
                "phone" to phone,
                "name" to name,
                "package" to packageType
            )
        )
    }

    /**
     * Nothing is caught here, so any failure from the service call reaches the caller.
     */
    override suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse {
        return api.getPaymentStatus(orderId)
    }
}
