/*
 * Body of the stream-session request: the device id and the content id, under snake_case keys.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class GetStreamSessionRequest(
    @SerializedName("device_uuid")
    val deviceUuid: String,
    @SerializedName("content_id")
    val contentId: String
)
