/*
 * Body of the refresh call: the session's id and its current token.
 */
package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName

data class RefreshSessionRequest(
    @SerializedName("session_id")
    val sessionId: String,
    val token: String
)
