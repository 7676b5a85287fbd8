package com.norrito.live

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norrito.live.di.AppModule
import com.norrito.live.domain.model.DeviceIdentity
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.stub.BackendStandIn
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import org.robolectric.Shadows

/**
 * Starts the app as a user does: the stand-in backend, then the manifest's launcher activity.
 */
object AppHarness {
    private val launched = mutableListOf<ActivityScenario<Activity>>()

    fun startBackend(): BackendStandIn = BackendStandIn().start().also {
        System.setProperty(AppModule.BASE_URL_PROPERTY, it.baseUrl)
    }

    fun launch(): ActivityScenario<Activity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Fails the test outright if the manifest declares no launcher activity.
        val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return ActivityScenario.launch<Activity>(intent).also { launched += it }
    }

    /**
     * Closes what the test launched, so no player of it outlives the test, then the backend.
     */
    fun finish(backend: BackendStandIn) {
        // runCatching lets one failing close skip neither the other closes nor the backend stop.
        launched.forEach { runCatching { it.close() } }
        launched.clear()
        backend.stop()
    }

    fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 15_000) = try {
        waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        // The message lists every visible text to show which screen was reached instead.
        throw AssertionError("\"$text\" not shown; the screen shows ${texts()}", e)
    }

    /**
     * Waits for a condition outside the composition, running what the main looper was handed.
     */
    fun ComposeTestRule.waitForState(timeoutMs: Long = 10_000, condition: () -> Boolean) =
        waitUntil(timeoutMs) {
            // Idling the main looper on each poll runs posted work that waiting alone would leave
            // queued.
            Shadows.shadowOf(Looper.getMainLooper()).idle()
            condition()
        }

    /** Moves the sandbox's clock on second by second, letting the app's timers and replies run. */
    fun ComposeTestRule.passSeconds(seconds: Int) = repeat(seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitForState { true }
    }

    /**
     * Moves the clock on until the text shows, for up to two minutes of real time: replies from
     * the backend arrive in real time, and the payment's timeout reads the wall clock.
     */
    fun ComposeTestRule.passSecondsUntil(text: String) {
        // The deadline reads the wall clock, not the sandbox clock that passSeconds moves.
        val deadline = System.currentTimeMillis() + 120_000
        while (onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() &&
            System.currentTimeMillis() < deadline
        ) {
            passSeconds(1)
            // A short real pause lets backend replies on other threads arrive.
            Thread.sleep(20)
        }
        waitForText(text)
    }

    fun ComposeTestRule.texts(): List<String> {
        val found = mutableListOf<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { found += it.text }
            node.children.forEach(::visit)
        }
        // The unmerged tree lists texts inside merged nodes one by one, parents before children.
        visit(onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return found
    }
}

/** A device whose identity is fixed, for view models tested without the data store. */
object FixedDevice : DeviceRepository {
    /**
     * Both calls return the same identity, so a test sees one device.
     */
    override fun observeDeviceIdentity() = flowOf(DeviceIdentity("device", 1))
    override suspend fun getOrCreateDeviceIdentity() = DeviceIdentity("device", 1)
    override suspend fun clearDeviceIdentity() = Unit
}
