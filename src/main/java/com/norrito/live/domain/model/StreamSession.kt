package com.norrito.live.domain.model

/**
 * By default a session uses EXO, has no DRM and carries null drmData.
 */
data class StreamSession(
    val sessionId: String,
    val token: String,
    val streamUrl: String,
    val channelIsPremium: Boolean,
    val playerMode: PlayerMode = PlayerMode.EXO,
    val drmType: DrmType = DrmType.NONE,
    val drmData: DrmData? = null
)
