/*
 * Groups a list of categories and a list of channels in one value.
 */
package com.norrito.live.domain.model

data class ContentDiscovery(
    val categories: List<Category>,
    val channels: List<Channel>
)
