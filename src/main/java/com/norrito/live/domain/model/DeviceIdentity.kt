/*
 * Identifies a device by a random UUID string and a creation time in epoch milliseconds.
 */
package com.norrito.live.domain.model

import java.util.UUID

data class DeviceIdentity(
    val uuid: String = UUID.randomUUID().toString(),
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * Each call runs the default arguments again, so it yields a new UUID and timestamp.
         */
        fun generateNew() = DeviceIdentity()
    }
}
