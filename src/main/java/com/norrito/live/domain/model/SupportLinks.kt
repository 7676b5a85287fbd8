/*
 * Support contacts from the app config, currently holding one whatsapp string.
 */
package com.norrito.live.domain.model

data class SupportLinks(
    val whatsapp: String
)
