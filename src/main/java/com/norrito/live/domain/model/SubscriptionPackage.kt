/*
 * Buyable package. PaymentScreen shows its name, price and currency and sends its id.
 */
package com.norrito.live.domain.model

data class SubscriptionPackage(
    val id: String,
    val name: String,
    val price: Int,
    val currency: String,
    val durationDays: Int,
    val isBest: Boolean
)
