/*
 * Handles the match reminder alarm broadcast by posting a high-priority notification that opens
 * the app when tapped. onReceive reads the title, start-time and league extras that
 * MatchReminderManager puts on the intent, then hands them to showNotification. showNotification
 * posts on the "match_reminders" channel, which MatchReminderManager creates. Each notification
 * gets a time-based ID, so several reminders stack instead of replacing one another.
 */
package com.norrito.live.presentation.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat

/**
 * BroadcastReceiver that handles scheduled match reminder alarms.
 * Shows a notification when a match is about to start (5 minutes before).
 */
class MatchReminderReceiver : BroadcastReceiver() {
    
    companion object {
        private const val TAG = "MatchReminderReceiver"
    }
    
    override fun onReceive(context: Context, intent: Intent) {
        // With no title the broadcast is ignored. A missing time or league becomes an empty
        // string, which gives text such as "A vs B - ".
        val matchTitle = intent.getStringExtra(MatchReminderManager.EXTRA_MATCH_TITLE) ?: return
        val matchTime = intent.getStringExtra(MatchReminderManager.EXTRA_MATCH_TIME) ?: ""
        val league = intent.getStringExtra("league") ?: ""
        
        showNotification(context, matchTitle, matchTime, league)
    }
    
    private fun showNotification(context: Context, matchTitle: String, matchTime: String, league: String) {
        // The millisecond clock is truncated to Int, so IDs only need to differ between calls. Two
        // reminders posted in the same millisecond would share an ID, and the second would replace
        // the first.
        val notificationId = System.currentTimeMillis().toInt()
        
        // Create intent to open the app when notification is tapped
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
            // NEW_TASK lets the activity start from a receiver context, and CLEAR_TASK opens the
            // app as a fresh task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val notification = NotificationCompat.Builder(context, "match_reminders")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Match Starting Soon! \uD83D\uDD14")
            .setContentText("$matchTitle - $league")
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText("$matchTitle\n$league\nStarts at: $matchTime\n\nTap to watch live!"))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0, 500, 250, 500))
            .build()
        
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
            Log.d(TAG, "Notification shown for: $matchTitle")
        } catch (e: Exception) {
            Log.e(TAG, "Error showing notification", e)
        }
    }
}
