/*
 * Domain channel, which ContentRepositoryImpl builds field by field from ChannelDto.
 */
package com.norrito.live.domain.model

data class Channel(
    val id: String,
    val name: String,
    val logoUrl: String,
    val categoryId: String,
    val isPremium: Boolean,
    val active: Boolean
)
