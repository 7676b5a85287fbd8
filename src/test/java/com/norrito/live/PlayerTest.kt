/*
 * Tests the player screen end to end in the launched app: which stream URL reaches ExoPlayer or a
 * WebView, the server-driven trial countdown and paywall, a server error, and the order created
 * from the paywall. The track sheet is tested apart from the app. openRoute swaps the activity's
 * content for the app's navigation to reach routes that no tap leads to. findView walks the
 * window's view tree for Android views that Compose semantics cannot see. setUp waits for a
 * channel name, so each test starts on a loaded home screen.
 */
package com.norrito.live

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.norrito.live.AppHarness.passSeconds
import com.norrito.live.AppHarness.passSecondsUntil
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForState
import com.norrito.live.AppHarness.waitForText
import com.norrito.live.presentation.ui.screens.TrackSheet
import com.norrito.live.stub.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn
    private lateinit var scenario: ActivityScenario<*>
    /**
     * Assigned only inside openRoute's composition, and read after waitForIdle, once composition
     * has set it.
     */
    private lateinit var navController: NavHostController

    @Before
    fun setUp() {
        backend = AppHarness.startBackend()
        scenario = AppHarness.launch()
        compose.waitForText("Sports Max")
    }

    @After
    fun tearDown() = AppHarness.finish(backend)

    /** The app's own navigation, with a handle on its controller for routes no tap reaches. */
    private fun openRoute(route: String) {
        scenario.onActivity { activity ->
            (activity as ComponentActivity).setContent { NorritoNavigation(rememberNavController().also { navController = it }) }
        }
        // Lets the new content compose, so that navController is assigned before navigate uses it.
        compose.waitForIdle()
        scenario.onActivity { navController.navigate(route) }
    }

    /**
     * Searches depth first from the given view; the last match in that order wins, and null means
     * there is none.
     */
    private fun <T : View> findView(type: Class<T>): T? {
        var found: T? = null
        fun search(view: View) {
            if (type.isInstance(view)) found = type.cast(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { search(view.getChildAt(it)) }
        }
        // onActivity runs on the main thread, where the view tree has to be read.
        scenario.onActivity { search(it.window.decorView) }
        return found
    }

    private fun playerView(): PlayerView? = findView(PlayerView::class.java)


    @Test
    fun aFreeChannelHandsExoPlayerTheSessionsStreamAndStartsNoTimer() {
        compose.onNodeWithText("Channels").performClick()
        compose.waitForText("Sports Free")
        compose.onNodeWithText("Sports Free").performClick()
        // The media item appears only once the session reply has arrived, so the wait is on the
        // player itself.
        compose.waitForState { playerView()?.player?.currentMediaItem != null }
        val uri = playerView()!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        // The URI carries the channel id and the token from the backend's session.
        assertTrue(uri, uri.startsWith(backend.baseUrl + "live/ch-sports-2?token="))
        compose.passSeconds(2)
        // A free channel shows no trial countdown text, even after two seconds.
        assertFalse(compose.texts().any { it.startsWith("Muda wa majaribio") })
    }

    @Test
    fun aWebChannelLoadsTheSessionsStreamInAWebViewAndHandsExoPlayerNothing() {
        compose.onNodeWithText("Channels").performClick()
        compose.waitForText("Habari One")
        // The stand-in answers no request while its lock is held: the player is seen before the session.
        val exoPlayer = synchronized(backend) {
            compose.onNodeWithText("Habari One").performClick()
            compose.waitForState { playerView() != null }
            // The player is captured while the session is still held back, so the test can later
            // check that it never received a media item.
            playerView()!!.player!!
        }
        // Once the lock is released, the session arrives and a WebView takes the player view's
        // place.
        compose.waitForState { findView(WebView::class.java) != null }
        val url = shadowOf(findView(WebView::class.java)!!).lastLoadedUrl
        assertTrue(url, url.startsWith(backend.baseUrl + "live/ch-news-1?token="))
        assertEquals(listOf("ch-news-1"), backend.sessionChannels())
        // For a web channel, the PlayerView is gone from the tree.
        assertNull(playerView())
        assertNull(exoPlayer.currentMediaItem)
    }

    @Test
    fun aPremiumChannelCountsDownFromTheServerUntilThePaywall() {
        compose.onAllNodesWithText("Sports Max").onFirst().performClick()
        // The countdown starts from the server's 120 seconds.
        compose.waitForText("Muda wa majaribio: 02:00")
        compose.passSeconds(3)
        // Three seconds passed bring it to 01:57.
        compose.waitForText("Muda wa majaribio: 01:57")
        // The server's budget runs out long before the local count would: its heartbeat decides.
        val device = backend.registeredDevices.single()
        backend.spendTrial(device, 100)
        compose.passSecondsUntil("CHAGUO BORA")
        // When the paywall shows, the server's own budget for this device is used up.
        assertEquals(0, backend.trialLeftOf(device))
    }

    @Test
    fun anUnknownChannelShowsTheServersError() {
        // No tap leads to an unknown id, so the route is opened directly.
        openRoute("player/no-such-channel")
        // The error text carries the HTTP status the backend answered with.
        compose.waitForText("HTTP 404")
    }

    @Test
    fun thePaywallsPayButtonMakesTheServerCreateAnOrder() {
        openRoute("paywall")
        compose.waitForText("CHAGUO BORA")
        // Several pay buttons may show; tapping the first is enough to check that exactly one
        // order is created.
        compose.onAllNodesWithText("LIPIA").onFirst().performClick()
        compose.waitForState { backend.orderIds().size == 1 }
    }

    @Test
    fun theTrackSheetListsThePlayersTracksAndReportsTheTappedOne() {
        // Two video formats, the second of them selected, and one selected audio format, shown in
        // the sheet alone outside the app's navigation.
        val video = TrackGroup(
            Format.Builder().setHeight(720).setSampleMimeType("video/avc").build(),
            Format.Builder().setHeight(1080).setSampleMimeType("video/avc").build()
        )
        val audio = TrackGroup(Format.Builder().setLanguage("sw").setSampleMimeType("audio/mp4a-latm").build())
        val tracks = Tracks(
            listOf(
                Tracks.Group(video, false, intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED), booleanArrayOf(false, true)),
                Tracks.Group(audio, false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(true))
            )
        )
        var selected by mutableStateOf<Pair<Int, Int>?>(null)
        scenario.onActivity { activity ->
            (activity as ComponentActivity).setContent {
                // Maps the reported group back to its index in tracks, so the check can compare
                // plain numbers.
                TrackSheet(tracks) { group, index -> selected = tracks.groups.indexOf(group) to index }
            }
        }
        compose.waitForText("720p")
        // Video rows are labelled by height with a p suffix and audio rows by the upper-cased
        // language, in group order and then track order.
        assertEquals(listOf("720p", "1080p", "SW"), compose.texts())
        compose.onNodeWithText("720p").performClick()
        // Track 0 of group 0, the first video format.
        assertEquals(0 to 0, selected)
    }
}
