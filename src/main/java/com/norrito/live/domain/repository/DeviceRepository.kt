package com.norrito.live.domain.repository

import com.norrito.live.domain.model.DeviceIdentity
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for managing device identity.
 */
interface DeviceRepository {
    /**
     * Observe the device identity as a flow.
     * Returns null if no identity has been created yet.
     */
    fun observeDeviceIdentity(): Flow<DeviceIdentity?>
    
    /**
     * Get or create the device identity.
     * If an identity exists, returns it. Otherwise, generates a new one and stores it.
     */
    suspend fun getOrCreateDeviceIdentity(): DeviceIdentity
    
    /**
     * Clear the device identity.
     * This will cause a new identity to be generated on next access.
     */
    suspend fun clearDeviceIdentity()
}
