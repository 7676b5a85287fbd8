/*
 * Body of a watch tick: the device, an optional session token that defaults to null, and the
 * seconds watched.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class WatchTickRequest(
    @SerializedName("device_uuid")
    val deviceUuid: String,
    @SerializedName("session_token")
    val sessionToken: String? = null,
    @SerializedName("watched_seconds")
    val watchedSeconds: Int
)
