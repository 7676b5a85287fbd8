package com.norrito.live

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from its manifest in a Robolectric sandbox against the stand-in backend, prints
 * the texts of the first screen once it has loaded and writes it to target/start-screen.png.
 * Run by the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    /**
     * The empty rule does not start an activity itself, so launch() below is what opens the app's
     * start screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val backend = AppHarness.startBackend()
        try {
            val scenario = AppHarness.launch()
            // The shot waits for a known text so that it shows loaded content. The system property
            // start.waitFor overrides the default text.
            compose.waitForText(System.getProperty("start.waitFor", "Ona Zote"))
            compose.waitForIdle()
            println("Texts on screen:")
            compose.texts().forEach { println("  $it") }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size, so this runs after waitForIdle
                // and inside onActivity, on the activity's own thread.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/start-screen.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screen written to ${file.absolutePath}")
            }
        } finally {
            // The backend is stopped in finally, so a timeout or a drawing error still releases
            // it.
            backend.stop()
        }
    }
}
