/*
 * One key id and key pair, read directly from a session's drm_keys.
 */
package com.norrito.live.domain.model

data class ClearKey(
    val keyId: String,
    val key: String
)
