/*
 * Application entry point that sets up Hilt, plants a Timber debug tree only in debuggable builds,
 * and initialises OneSignal with the app context.
 */
package com.norrito.live

import android.content.pm.ApplicationInfo
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class NorritoLiveApp : Hilt_NorritoLiveApp() {
    override fun onCreate() {
        super.onCreate()
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Timber.plant(Timber.DebugTree())
        }
        
        // OneSignal Initialization
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
    }
}
