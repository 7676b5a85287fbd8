/*
 * Tests how MatchReminderManager parses start times, schedules and cancels alarms, and how
 * MatchReminderReceiver handles an incomplete intent. Robolectric's shadow AlarmManager and
 * NotificationManager show what was scheduled or posted. The manager is built on the application
 * context.
 */
package com.norrito.live

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.norrito.live.presentation.notification.MatchReminderManager
import com.norrito.live.presentation.notification.MatchReminderReceiver
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MatchReminderRulesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = MatchReminderManager(context)

    @Test
    fun theThreeStartTimeFormatsAreReadAsUtc() {
        // None of the three formats carries a zone, and each must give this same UTC instant.
        val expected = Instant.parse("2031-03-14T18:00:00Z").toEpochMilli()
        listOf("2031-03-14T18:00:00.000000", "2031-03-14T18:00:00", "2031-03-14 18:00:00").forEach {
            assertEquals(it, expected, manager.parseStartTime(it)!!.timeInMillis)
        }
        // The fraction is read as microseconds, so .250000 adds 250 ms.
        assertEquals(expected + 250, manager.parseStartTime("2031-03-14T18:00:00.250000")!!.timeInMillis)
        // A day-first date matches none of the three formats, so scheduling is refused.
        assertFalse(manager.scheduleReminder("x", "A", "B", "14/03/2031 18:00", "c", "L"))
    }

    @Test
    fun theAlarmIsFiveMinutesBeforeAndOnlyInTheFuture() {
        // Six minutes ahead puts the alarm, which fires five minutes earlier, one minute in the
        // future, while the four-minute case below would put it in the past.
        val soon = Instant.now().plusSeconds(6 * 60)
        // Cutting the ISO text at 19 characters drops the fraction and the Z, leaving the
        // zone-less seconds format.
        val text = soon.toString().substring(0, 19)
        assertTrue(manager.scheduleReminder("soon", "A", "B", text, "c", "L"))
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // Because the text was truncated to whole seconds, the expected trigger time is rebuilt
        // from the text, not from soon.
        assertEquals(Instant.parse(text + "Z").minusSeconds(300).toEpochMilli(), alarm.triggerAtTime)
        val tooLate = Instant.now().plusSeconds(4 * 60).toString().substring(0, 19)
        assertFalse(manager.scheduleReminder("late", "A", "B", tooLate, "c", "L"))
        // A refused reminder leaves nothing recorded under its id.
        assertFalse(manager.isReminderScheduled("late"))
    }

    @Test
    fun cancellingClearsTheScheduledReminder() {
        assertTrue(manager.scheduleReminder("m1", "A", "B", "2031-03-14T18:00:00", "c", "L"))
        assertTrue(manager.isReminderScheduled("m1"))
        manager.cancelReminder("m1")
        assertFalse(manager.isReminderScheduled("m1"))
    }

    @Test
    fun theReceiverIgnoresAnIntentWithoutATitle() {
        // The intent carries a league but no title extra.
        MatchReminderReceiver().onReceive(context, Intent(context, MatchReminderReceiver::class.java).putExtra("league", "L"))
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
