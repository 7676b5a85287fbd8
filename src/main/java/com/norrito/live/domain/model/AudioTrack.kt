/*
 * Describes one audio track by id, language and label; it is not the default unless set.
 */
package com.norrito.live.domain.model

data class AudioTrack(
    val id: String,
    val language: String,
    val label: String,
    val isDefault: Boolean = false
)
