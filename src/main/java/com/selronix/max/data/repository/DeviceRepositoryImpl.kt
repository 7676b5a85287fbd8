package com.selronix.max.data.repository

import com.selronix.max.data.local.DeviceDataStore
import com.selronix.max.domain.model.DeviceIdentity
import com.selronix.max.domain.repository.DeviceRepository
import kotlinx.coroutines.flow.Flow

/**
 * Adds no caching or logic; every call goes straight to the data store.
 */
class DeviceRepositoryImpl(
    private val deviceDataStore: DeviceDataStore
) : DeviceRepository {
    override suspend fun getOrCreateDeviceIdentity(): DeviceIdentity =
        deviceDataStore.getOrCreateDeviceIdentity()

    /**
     * The flow's element type is nullable, so collectors must handle null.
     */
    override fun observeDeviceIdentity(): Flow<DeviceIdentity?> =
        deviceDataStore.observeDeviceIdentity()

    override suspend fun clearDeviceIdentity() {
        deviceDataStore.clearDeviceIdentity()
    }
}
