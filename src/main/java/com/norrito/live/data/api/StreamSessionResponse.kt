package com.norrito.live.data.api

import com.google.gson.annotations.SerializedName
import com.norrito.live.domain.model.ClearKey
import com.norrito.live.domain.model.DrmData
import com.norrito.live.domain.model.DrmType
import com.norrito.live.domain.model.PlayerMode
import com.norrito.live.domain.model.StreamSession

data class StreamSessionResponse(
    @SerializedName("session_id")
    val sessionId: String,
    val token: String,
    @SerializedName("stream_url")
    val streamUrl: String,
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("player_mode")
    val playerMode: String?,
    @SerializedName("drm_type")
    val drmType: String?,
    @SerializedName("drm_keys")
    val drmKeys: List<ClearKey>?,
    @SerializedName("drm_headers")
    val drmHeaders: Map<String, String>?
) {
    /**
     * A missing player_mode falls back to EXO, and a missing drm_type falls back to NONE. A value
     * that is present must equal an enum constant's name exactly, or valueOf throws
     * IllegalArgumentException. drmData exists only when keys are sent, and its headers may still
     * be null.
     */
    fun toDomain() = StreamSession(
        sessionId = sessionId,
        token = token,
        streamUrl = streamUrl,
        channelIsPremium = isPremium,
        playerMode = playerMode?.let { PlayerMode.valueOf(it) } ?: PlayerMode.EXO,
        drmType = drmType?.let { DrmType.valueOf(it) } ?: DrmType.NONE,
        drmData = drmKeys?.let { DrmData(headers = drmHeaders, keys = it) }
    )
}
