/*
 * Gson shape of one banner, where SerializedName maps the snake_case image_url and action_url keys
 * to camelCase properties.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class BannerDto(
    val id: String,
    val title: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("action_url")
    val actionUrl: String,
    val type: String,
    val active: Boolean
)
