/*
 * Mobile payment endpoints. The start call posts a plain map of strings and returns the order. The
 * status call reads one order's state, with the order id placed into the URL path.
 */
package com.norrito.live.data.api

import com.norrito.live.data.api.dto.payment.PaymentStartResponse
import com.norrito.live.data.api.dto.payment.PaymentStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentService {
    @POST("payment/mobile/start")
    suspend fun startPayment(@Body body: Map<String, String>): PaymentStartResponse

    @GET("payment/status/{orderId}")
    suspend fun getPaymentStatus(@Path("orderId") orderId: String): PaymentStatusResponse
}
