/*
 * Discovery payload holding categories and channels, which ContentRepositoryImpl maps into domain
 * lists.
 */
package com.norrito.live.data.api

data class DiscoveryResponse(
    val categories: List<CategoryDto>,
    val channels: List<ChannelDto>
)
