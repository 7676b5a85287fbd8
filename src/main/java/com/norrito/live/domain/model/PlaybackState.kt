/*
 * Names six playback states, from IDLE through to ENDED.
 */
package com.norrito.live.domain.model

enum class PlaybackState {
    IDLE, BUFFERING, READY, PLAYING, PAUSED, ENDED
}
