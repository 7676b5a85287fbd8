/*
 * Gson shape of one category, with an icon_url key and an order number.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class CategoryDto(
    val id: String,
    val name: String,
    @SerializedName("icon_url")
    val iconUrl: String,
    val order: Int
)
