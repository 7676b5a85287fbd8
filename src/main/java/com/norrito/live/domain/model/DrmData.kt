/*
 * Holds optional DRM key data; every field defaults to null and may be absent.
 */
package com.norrito.live.domain.model

data class DrmData(
    val keyId: String? = null,
    val key: String? = null,
    val headers: Map<String, String>? = null,
    val keys: List<ClearKey>? = null
)
