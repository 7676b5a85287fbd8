/*
 * Channel as sent by the discovery endpoint. The annotated fields read snake_case JSON keys.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class ChannelDto(
    val id: String,
    val name: String,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("is_premium")
    val isPremium: Boolean,
    val active: Boolean
)
