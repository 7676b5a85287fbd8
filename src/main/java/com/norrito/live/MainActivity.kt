/*
 * Boots the Hilt-injected activity: a background coroutine gets or creates the device identity and
 * registers its uuid, while Compose shows NorritoNavigation without waiting for it.
 */
package com.norrito.live

import android.os.Bundle
import androidx.activity.compose.setContent
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.DeviceRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var contentRepository: ContentRepository

    @Inject
    lateinit var deviceRepository: DeviceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first, since it performs the Hilt injection that fills both
        // lateinit repositories.
        super.onCreate(savedInstanceState)
        
        // Register device on start
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val identity = deviceRepository.getOrCreateDeviceIdentity()
                contentRepository.registerDevice(identity.uuid)
            } catch (e: Exception) {
                // A failure in either call is only printed, so startup and the UI carry on
                // unregistered.
                e.printStackTrace()
            }
        }
        
        setContent {
            NorritoNavigation()
        }
    }
}
