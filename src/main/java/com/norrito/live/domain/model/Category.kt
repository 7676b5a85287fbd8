/*
 * Describes one category by id, name, icon URL and an integer order.
 */
package com.norrito.live.domain.model

data class Category(
    val id: String,
    val name: String,
    val iconUrl: String,
    val order: Int
)
