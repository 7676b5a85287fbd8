/*
 * Keeps one device identity, a uuid and a creation time, in a preferences DataStore file reached
 * through a Context extension. getOrCreateDeviceIdentity reads a snapshot and writes a fresh
 * identity when either value is missing. observeDeviceIdentity streams the stored pair, or null
 * while it is incomplete. clearDeviceIdentity removes both keys, so the next get call creates a
 * new identity. All three methods use the same two keys, which are always written and removed
 * together.
 */
package com.norrito.live.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.norrito.live.domain.model.DeviceIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A top-level delegate gives one DataStore for this file, however many class instances exist.
 */
private val Context.deviceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "device_preferences"
)

class DeviceDataStore(private val context: Context) {

    companion object {
        private val DEVICE_UUID_KEY = stringPreferencesKey("device_uuid")
        private val DEVICE_CREATED_AT_KEY = longPreferencesKey("device_created_at")
        // Shared by every instance, as they all use the one file.
        private val identityLock = Mutex()
    }

    // Reads one snapshot and writes a new identity if either key is absent, so a half-written pair
    // is replaced rather than trusted. Callers wait for each other, so concurrent first calls get one identity.
    suspend fun getOrCreateDeviceIdentity(): DeviceIdentity = identityLock.withLock {
        // first() takes the current stored values once rather than collecting further updates.
        val prefs = context.deviceDataStore.data.first()

        val storedUuid = prefs[DEVICE_UUID_KEY]
        val storedCreatedAt = prefs[DEVICE_CREATED_AT_KEY]

        if (storedUuid != null && storedCreatedAt != null) {
            DeviceIdentity(
                uuid = storedUuid,
                createdAt = storedCreatedAt
            )
        } else {
            val newIdentity = DeviceIdentity.generateNew()
            // Both keys are set in one edit, so they are written together.
            context.deviceDataStore.edit {
                it[DEVICE_UUID_KEY] = newIdentity.uuid
                it[DEVICE_CREATED_AT_KEY] = newIdentity.createdAt
            }
            newIdentity
        }
    }

    fun observeDeviceIdentity(): Flow<DeviceIdentity?> {
        return context.deviceDataStore.data.map { prefs ->
            val uuid = prefs[DEVICE_UUID_KEY]
            val createdAt = prefs[DEVICE_CREATED_AT_KEY]

            // Emits null while either key is missing, the same rule the get call uses.
            if (uuid != null && createdAt != null) {
                DeviceIdentity(uuid, createdAt)
            } else {
                null
            }
        }
    }

    // Removes both keys in one edit, so a following get call generates a new identity.
    suspend fun clearDeviceIdentity() {
        context.deviceDataStore.edit {
            it.remove(DEVICE_UUID_KEY)
            it.remove(DEVICE_CREATED_AT_KEY)
        }
    }
}
