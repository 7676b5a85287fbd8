/*
 * Reply to StreamService.startPayment: the payment URL and the order id it belongs to.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class PaymentUrlResponse(
    @SerializedName("payment_url")
    val paymentUrl: String,
    @SerializedName("order_id")
    val orderId: String
)
