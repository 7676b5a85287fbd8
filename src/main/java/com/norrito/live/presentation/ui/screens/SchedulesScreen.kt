/*
 * Shows match schedules taken from the HomeViewModel state, grouped by day. Until that state is
 * Success, only a spinner or the error message is shown. Each match's start time is parsed by
 * MatchReminderManager, and the parsed days become a sorted date row whose selection filters the
 * match list below. ModernScheduleCard turns a reminder on or off through the same manager, and on
 * newer Android versions it first asks for the notification permission.
 */
package com.norrito.live.presentation.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.presentation.notification.MatchReminderManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The match days in a row, and the matches of the selected day below it.
 */
@Composable
fun SchedulesScreen(onNavigateToPlayer: (String) -> Unit, viewModel: HomeViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Built on the application context and remembered, so one manager serves the screen across
    // recompositions.
    val reminderManager = remember { MatchReminderManager(context.applicationContext) }
    val state = uiState
    // The early return means nothing below runs until the schedules have loaded.
    if (state !is HomeUiState.Success) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (state is HomeUiState.Error) Text(state.message, color = Color.White) else CircularProgressIndicator()
        }
        return
    }
    // Zero-padded year-month-day strings sort in calendar order, so they serve both as day keys
    // and for the comparison with today.
    val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // A null value marks an unparseable start time; such matches get no date and never appear in a
    // day's list.
    val startDates = state.schedules.associateWith { reminderManager.parseStartTime(it.startTime)?.time }
    // Keeps the first start seen for each calendar day, then sorts by time, giving one chip per
    // day.
    val dates = startDates.values.filterNotNull().distinctBy { day.format(it) }.sorted()
    val today = day.format(Date())
    // Reset whenever the date list changes. The first day not before today is chosen, else the
    // earliest day, else now: with days yesterday and tomorrow, tomorrow is selected.
    val selectedDate = remember(dates) {
        mutableStateOf(dates.firstOrNull { day.format(it) >= today } ?: dates.firstOrNull() ?: Date())
    }
    val matches = state.schedules.filter { item ->
        startDates[item]?.let { day.format(it) == day.format(selectedDate.value) } == true
    }
    val dateContent = DateItemContent(dates, selectedDate)
    val scheduleContent = ScheduleItemContent(matches) { onNavigateToPlayer(it.channelId) }
    Column(Modifier.fillMaxSize()) {
        Text("Ratiba", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
            // Chips are keyed by their start millis, which are distinct because there is one start
            // per day.
            items(
                count = dates.size,
                key = DateKeyLambda({ it.time }, dates),
                contentType = DateContentTypeLambda(DateKeyDefault, dates)
            ) { index -> with(dateContent) { invoke(index) } }
        }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Rows are keyed by match id, so two matches sharing an id in one day would give
            // duplicate keys.
            items(
                count = matches.size,
                key = ScheduleKeyLambda({ it.id }, matches),
                contentType = ScheduleContentTypeLambda(ScheduleKeyDefault, matches)
            ) { index -> with(scheduleContent) { invoke(index) } }
        }
    }
}

@Composable
fun ModernDateItem(date: Date, isSelected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(
                if (isSelected) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The abbreviated weekday above the day of month, both in the default locale.
        Text(SimpleDateFormat("EEE", Locale.getDefault()).format(date), color = if (isSelected) Color.Black else Color.White, fontSize = 12.sp)
        Text(SimpleDateFormat("dd", Locale.getDefault()).format(date), color = if (isSelected) Color.Black else Color.White, fontWeight = FontWeight.Bold)
    }
}

/**
 * One match: teams, league, start time, its channel and the reminder button.
 */
@Composable
fun ModernScheduleCard(item: ScheduleItem, onChannelClick: (ScheduleItem) -> Unit) {
    val context = LocalContext.current
    val reminderManager = remember { MatchReminderManager(context.applicationContext) }
    // Keyed on the match id, so a reused card reads the reminder state for its new match.
    var isReminderSet by remember(item.id) { mutableStateOf(reminderManager.isReminderScheduled(item.id)) }
    // The result is ignored; scheduling below does not wait for the user's answer.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // Null when the start time cannot be parsed; the raw string is then shown instead of the time.
    val startTime = reminderManager.parseStartTime(item.startTime)
    Card(
        onClick = { onChannelClick(item) },
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.06f))
    ) {
        Column(Modifier.padding(12.dp)) {
            LeagueLabel(item)
            Text("${item.homeTeam} vs ${item.awayTeam}", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text(
                "${startTime?.let { SimpleDateFormat("HH:mm", Locale.getDefault()).format(it.time) } ?: item.startTime} • ${item.channel}",
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 12.sp
            )
            TextButton(onClick = {
                if (isReminderSet) {
                    // A set reminder is cancelled and the button flips at once.
                    reminderManager.cancelReminder(item.id)
                    isReminderSet = false
                } else {
                    // The permission is requested only on Android 13 and later, and only when it
                    // is not yet granted. The request runs in the background while scheduling goes
                    // ahead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                    // The button shows "set" only when scheduleReminder reports success.
                    isReminderSet = reminderManager.scheduleReminder(
                        item.id, item.homeTeam, item.awayTeam, item.startTime, item.channelId, item.league
                    )
                }
            }) {
                ReminderButtonContent(isReminderSet)
            }
        }
    }
}
