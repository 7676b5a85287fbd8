/*
 * Serves device identity through the DeviceRepository interface by passing each call straight to
 * DeviceDataStore, which holds all the state; nothing is cached or changed here.
 */
package com.norrito.live.data.repository

import com.norrito.live.data.local.DeviceDataStore
import com.norrito.live.domain.model.DeviceIdentity
import com.norrito.live.domain.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

class DeviceRepositoryImpl(
    private val deviceDataStore: DeviceDataStore
) : DeviceRepository {
    /**
     * Whether a stored identity is reused or a new one made is decided entirely by the data store.
     */
    override suspend fun getOrCreateDeviceIdentity(): DeviceIdentity =
        deviceDataStore.getOrCreateDeviceIdentity()

    override fun observeDeviceIdentity(): Flow<DeviceIdentity?> =
        deviceDataStore.observeDeviceIdentity()

    override suspend fun clearDeviceIdentity() {
        deviceDataStore.clearDeviceIdentity()
    }
}
