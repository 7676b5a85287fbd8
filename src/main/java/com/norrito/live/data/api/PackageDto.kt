/*
 * Package entry from the config reply. ContentRepositoryImpl copies it field by field into
 * SubscriptionPackage, and price is a whole number.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class PackageDto(
    val id: String,
    val name: String,
    val price: Int,
    val currency: String,
    @SerializedName("duration_days")
    val durationDays: Int,
    @SerializedName("is_best")
    val isBest: Boolean
)
