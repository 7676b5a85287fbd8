/*
 * Describes one banner: id, title, image and action URLs, type and an active flag.
 */
package com.norrito.live.domain.model

data class Banner(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionUrl: String,
    val type: BannerType,
    val active: Boolean
)
