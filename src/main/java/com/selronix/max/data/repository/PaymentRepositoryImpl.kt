package com.selronix.max.data.repository

import com.selronix.max.data.api.PaymentService
import com.selronix.max.data.api.dto.payment.PaymentStartResponse
import com.selronix.max.data.api.dto.payment.PaymentStatusResponse
import com.selronix.max.domain.repository.PaymentRepository

class PaymentRepositoryImpl(
    private val api: PaymentService
) : PaymentRepository {

    override suspend fun startPayment(
        uuid: String,
        phone: String,
        name: String,
        packageType: String
    ): PaymentStartResponse {
        // Map keys are the request field names. packageType goes out under "package", so renaming
        // the parameter does not change the request.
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
     * orderId is forwarded as is, with no trimming or empty check.
     */
    override suspend fun checkPaymentStatus(orderId: String): PaymentStatusResponse {
        return api.getPaymentStatus(orderId)
    }
}
