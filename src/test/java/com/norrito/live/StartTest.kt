/*
 * Launches the app with the backend running and checks three things: the four bottom-bar labels
 * show at once, channel data loads, and the device registers with the backend.
 */
package com.norrito.live

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForState
import com.norrito.live.AppHarness.waitForText
import com.norrito.live.stub.BackendStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = AppHarness.startBackend()
    }

    @After
    fun tearDown() = AppHarness.finish(backend)

    @Test
    fun launcherActivityShowsBottomBarAndRegistersDevice() {
        AppHarness.launch()
        listOf("Home", "Channels", "Schedules", "Profile").forEach { compose.onNodeWithText(it).assertExists() }
        compose.waitForText("Sports Max")
        // Registration reaches the backend some time after launch, so the test polls the backend's
        // set until it fills rather than checking it once.
        compose.waitForState { backend.registeredDevices.isNotEmpty() }
        assertTrue(compose.texts().contains("Home"))
    }
}
