/*
 * Body of StreamService.startPayment: the buying device and the chosen package id.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("device_uuid")
    val deviceUuid: String,
    @SerializedName("package_id")
    val packageId: String
)
