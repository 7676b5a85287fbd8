package com.selronix.max.domain.model

data class Banner(
    val id: String,
    val title: String,
    val imageUrl: String,
    val actionUrl: String,
    val type: BannerType,
    val active: Boolean
)
