package com.norrito.live.presentation.notification

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Manager class for scheduling 5-minute match reminders.
 */
class MatchReminderManager(private val context: Context) {
    
    companion object {
        private const val TAG = "MatchReminderManager"
        /**
         * MatchReminderReceiver builds its notifications with this same literal id, so both must
         * change together.
         */
        private const val CHANNEL_ID = "match_reminders"
        private const val CHANNEL_NAME = "Match Reminders"
        const val EXTRA_MATCH_TITLE = "match_title"
        const val EXTRA_MATCH_TIME = "match_time"
        const val EXTRA_CHANNEL_ID = "channel_id"
        private const val NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
    }
    
    /**
     * The channel must exist before any reminder fires; recreating it with the same id does
     * nothing, so running this per instance is harmless.
     */
    init {
        createNotificationChannel()
    }
    
    /**
     * Create notification channel for match reminders (required for Android 8.0+)
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notifications for upcoming matches"
                enableVibration(true)
                enableLights(true)
            }
            
            // getSystemService can return null here, so the safe call skips channel creation
            // instead of crashing.
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
            
            Log.d(TAG, "Notification channel created")
        }
    }
    
    /**
     * Schedule a 5-minute reminder for a match.
     * 
     * @param matchId Unique match identifier
     * @param homeTeam Home team name
     * @param awayTeam Away team name
     * @param startTimeIso Match start time in ISO format
     * @param channelId TV channel ID for context
     * @param league League name
     * @return true if scheduled successfully, false otherwise
     */
    fun scheduleReminder(
        matchId: String,
        homeTeam: String,
        awayTeam: String,
        startTimeIso: String,
        channelId: String,
        league: String
    ): Boolean {
        try {
            // Parse start time
            val startTime = parseStartTime(startTimeIso) ?: run {
                Log.e(TAG, "Failed to parse start time: $startTimeIso")
                return false
            }
            
            // Calculate reminder time (5 minutes before)
            val reminderTime = Calendar.getInstance().apply {
                timeInMillis = startTime.timeInMillis
                // For example, a 20:00 start gives a 19:55 alarm.
                add(Calendar.MINUTE, -5)
            }
            
            // Check if reminder time is in the future
            if (reminderTime.before(Calendar.getInstance())) {
                Log.w(TAG, "Reminder time is in the past, skipping: $matchId")
                return false
            }
            
            // Create intent for AlarmManager
            val intent = Intent(context, MatchReminderReceiver::class.java).apply {
                putExtra(EXTRA_MATCH_TITLE, "$homeTeam vs $awayTeam")
                putExtra(EXTRA_MATCH_TIME, formatTime(startTime))
                putExtra(EXTRA_CHANNEL_ID, channelId)
                // These two keys are plain literals, unlike the constants above; the receiver
                // reads "league" by this exact string.
                putExtra("league", league)
                putExtra("matchId", matchId)
            }
            
            // Create PendingIntent with unique request code
            val requestCode = matchId.hashCode()
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            // Schedule with AlarmManager
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            
            // Without exact-alarm permission on Android 12+, calling setExactAndAllowWhileIdle
            // throws, so the inexact call is used and the reminder may arrive late.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ requires SCHEDULE_EXACT_ALARM permission
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        reminderTime.timeInMillis,
                        pendingIntent
                    )
                } else {
                    // Fallback to inexact alarm
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        reminderTime.timeInMillis,
                        pendingIntent
                    )
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    reminderTime.timeInMillis,
                    pendingIntent
                )
            }
            
            Log.d(TAG, "Reminder scheduled for $homeTeam vs $awayTeam at ${formatTime(reminderTime)}")
            return true
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to schedule reminder: ${e.message}", e)
            return false
        }
    }
    
    /**
     * Cancel a scheduled reminder for a match.
     * 
     * @param matchId Unique match identifier
     */
    fun cancelReminder(matchId: String) {
        try {
            // The intent must match the scheduling intent's component for getBroadcast to find the
            // same PendingIntent; extras are not part of that match, so they can be left out.
            val intent = Intent(context, MatchReminderReceiver::class.java)
            val requestCode = matchId.hashCode()
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            // Cancelling the PendingIntent as well makes isReminderScheduled report false
            // afterwards.
            pendingIntent.cancel()
            
            Log.d(TAG, "Reminder cancelled for match: $matchId")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to cancel reminder: ${e.message}", e)
        }
    }
    
    /**
     * Check if a reminder is already scheduled for a match.
     */
    fun isReminderScheduled(matchId: String): Boolean {
        val intent = Intent(context, MatchReminderReceiver::class.java)
        val requestCode = matchId.hashCode()
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, instead of creating
        // one, so this check has no side effect.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null
    }
    
    /**
     * Parse ISO time string to Calendar.
     */
    internal fun parseStartTime(timeStr: String): Calendar? {
        // Formats are tried in order and the first successful parse wins. Every input is read as
        // UTC; the result is then converted to the device's local time zone. SimpleDateFormat reads
        // S as milliseconds, so a fraction is cut to its first three digits.
        val formats = listOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        )
        
        for (format in formats) {
            try {
                format.timeZone = TimeZone.getTimeZone("UTC")
                val date = format.parse(timeStr.take(23))
                if (date != null) {
                    return Calendar.getInstance().apply {
                        time = date
                    }
                }
            } catch (e: Exception) {
                continue
            }
        }
        return null
    }
    
    /**
     * Format Calendar to readable time string.
     */
    private fun formatTime(calendar: Calendar): String {
        // Formatted in the device's default time zone, so the shown time is local even though the
        // input was UTC.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        return sdf.format(calendar.time)
    }
}
