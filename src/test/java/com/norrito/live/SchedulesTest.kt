/*
 * Launches the app against a fresh backend, switches to the Schedules tab and waits for a match
 * title before each test. The tests check three things. Matches are grouped under date labels that
 * act as tabs, and the selected label is drawn in its own color. The reminder button sets an alarm
 * whose broadcast posts a notification, and tapping it again clears that alarm. A match whose
 * reminder time has passed gets no alarm at all.
 */
package com.norrito.live

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForText
import com.norrito.live.stub.BackendStandIn
import java.time.Instant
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
class SchedulesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        backend = AppHarness.startBackend()
        AppHarness.launch()
        // Sports Max shows once content has loaded; waiting for "vs" after switching tabs means
        // the match rows are on screen.
        compose.waitForText("Sports Max")
        compose.onNodeWithText("Schedules").performClick()
        compose.waitForText("vs")
    }

    @After
    fun tearDown() = AppHarness.finish(backend)

    @Test
    fun matchesShowUnderTheirDatesWithLeagueLabels() {
        // The first date, 14, is selected at start, so only its match shows; matches for 15 and 01
        // appear only after their label is tapped.
        assertTrue(compose.texts().containsAll(listOf("Simba vs Yanga", "LIGI KUU", "14", "15", "01")))
        assertFalse(compose.texts().contains("Azam vs Coastal"))
        assertFalse(compose.texts().contains("Namungo vs Azam"))
        // Two nodes carry the text 14, and their colors are expected in semantics order, black
        // then white.
        assertEquals(listOf(Color.Black, Color.White), textColors("14"))
        compose.onNodeWithText("15").performClick()
        compose.waitForText("Azam vs Coastal")
        assertTrue(compose.texts().contains("FA CUP"))
        assertFalse(compose.texts().contains("Simba vs Yanga"))
    }

    /**
     * Reads the color from the text style each node was laid out with, through the node's
     * GetTextLayoutResult action, which fills the list it is given.
     */
    private fun textColors(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().map { node ->
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        layouts.single().layoutInput.style.color
    }

    @Test
    fun reminderIsSetFiveMinutesBeforeAndFiresTheNotification() {
        compose.onNodeWithText("NIKUMBUSHE").performClick()
        compose.waitForText("UTAKUMBUSHWA")
        // The alarm must trigger at 17:55 UTC, five minutes ahead of the match's start.
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(Instant.parse("2031-03-14T17:55:00Z").toEpochMilli(), alarm.triggerAtTime)

        // Sends the alarm's saved intent as a broadcast instead of waiting for the time to arrive,
        // then runs the main looper so the receiver posts its notification.
        context.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val notification = notifications.allNotifications.single()
        assertEquals("match_reminders", notification.channelId)
        assertEquals("Match Starting Soon! \uD83D\uDD14", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Simba vs Yanga - Ligi Kuu", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertTrue(notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)!!.contains("Starts at: "))

        // Tapping the button again cancels the reminder and removes its alarm.
        compose.onNodeWithText("UTAKUMBUSHWA").performClick()
        compose.waitForText("NIKUMBUSHE")
        assertNull(alarms.nextScheduledAlarm)
    }

    @Test
    fun aMatchWhoseReminderTimeHasPassedIsRefused() {
        compose.onNodeWithText("01").performClick()
        compose.waitForText("Mtibwa vs Namungo")
        compose.onNodeWithText("NIKUMBUSHE").performClick()
        compose.waitForIdle()
        // For this match the label stays NIKUMBUSHE and no alarm is scheduled.
        assertTrue(compose.texts().contains("NIKUMBUSHE"))
        assertNull(alarms.nextScheduledAlarm)
    }
}
