/*
 * Lists the DRM kinds, with separate Widevine levels and a NONE value.
 */
package com.norrito.live.domain.model

enum class DrmType {
    WIDEVINE,
    WIDEVINE_L1,
    WIDEVINE_L3,
    CLEARKEY,
    PLAYREADY,
    NONE
}
