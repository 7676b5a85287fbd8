/*
 * Tests PlayerViewModel's trial timing and heartbeat rules, and TrialManager's time formatting,
 * against FakeStream. FakeStream's heartbeat reply and premium flag are set per test, and it
 * records heartbeats and reported watch ticks. Every timer runs on the main looper, so pass
 * advances Robolectric's clock, and expiries counts trialExpired emissions by collecting on
 * Dispatchers.Main. Call order matters: initializeStream must load the session before
 * startTrialIfNeeded, as withoutASessionTheChannelCountsAsFree shows.
 */
package com.norrito.live

import android.os.Looper
import com.norrito.live.domain.model.HeartbeatResponse
import com.norrito.live.domain.model.StreamSession
import com.norrito.live.domain.model.TrialStatus
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.PaymentResponse
import com.norrito.live.domain.repository.StreamRepository
import com.norrito.live.domain.usecase.GetStreamSessionUseCase
import com.norrito.live.presentation.trial.TrialManager
import com.norrito.live.presentation.ui.screens.PlayerViewModel
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    private class FakeStream(
        var heartbeat: HeartbeatResponse = HeartbeatResponse(100, "CONTINUE"),
        val premium: Boolean = true
    ) : StreamRepository {
        var heartbeats = 0
        val ticks = mutableListOf<Int>()
        override suspend fun sendHeartbeat(token: String, uuid: String) = heartbeat.also { heartbeats++ }
        override suspend fun getStreamSession(contentId: String) =
            Result.success(StreamSession("s", "t", "http://stream", premium))
        override suspend fun refreshStreamSession(currentSession: StreamSession) = Result.success(currentSession)
        override suspend fun getSubscriptionStatus(uuid: String) = Result.success<UserSubscription?>(null)
        override suspend fun getTrialStatus(uuid: String) =
            Result.success(TrialStatus(2, true, 2, remainingSeconds = 125))
        override suspend fun startPayment(uuid: String, packageId: String) = Result.success(PaymentResponse("u", "o"))
        override suspend fun reportWatchTick(uuid: String, secondsWatched: Int) = Result.success(Unit).also { ticks += secondsWatched }
    }


    private fun viewModel(stream: StreamRepository) = PlayerViewModel(stream, FixedDevice, GetStreamSessionUseCase(stream))

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Collection starts here, before any trial call, and idle runs the launch up to its collect;
     * the returned lambda reads the count as it stands when called.
     */
    private fun expiries(viewModel: PlayerViewModel): () -> Int {
        var count = 0
        CoroutineScope(Dispatchers.Main).launch { viewModel.trialExpired.collect { count++ } }
        shadowOf(Looper.getMainLooper()).idle()
        return { count }
    }

    @Test
    fun aHeartbeatSayingExpiredOrZeroEndsTheTrial() {
        // Both replies must end the trial: EXPIRED even with 50 seconds left, and a remaining
        // count of zero even with CONTINUE.
        listOf(HeartbeatResponse(50, "EXPIRED"), HeartbeatResponse(0, "CONTINUE")).forEach { reply ->
            val viewModel = viewModel(FakeStream(reply))
            val expired = expiries(viewModel)
            viewModel.initializeStream("premium")
            pass(1)
            viewModel.setInitialTrial(100)
            viewModel.startTrialIfNeeded("t")
            // Within 31 seconds the view model sends one heartbeat, as the free-channel test also
            // expects.
            pass(31)
            // The trial ends exactly once, although the local 100 seconds would not yet have run
            // out.
            assertEquals(1, expired())
            assertEquals(0, viewModel.trialRemaining.value)
        }
    }

    @Test
    fun theTickerIdlesAtZeroAndCountsDownOnceGivenTime() {
        val viewModel = viewModel(FakeStream())
        val expired = expiries(viewModel)
        // With no time given, the ticker runs five seconds without emitting an expiry.
        viewModel.startLocalTrialTicker()
        pass(5)
        assertEquals(0, expired())
        viewModel.setInitialTrial(2)
        // 2 seconds given and 3 passed, so the count reaches zero and emits once.
        pass(3)
        assertEquals(1, expired())
        assertEquals(0, viewModel.trialRemaining.value)
    }

    @Test
    fun withoutASessionTheChannelCountsAsFree() {
        val stream = FakeStream()
        val viewModel = viewModel(stream)
        // No session is loaded yet, so the channel counts as free and 31 seconds bring no
        // heartbeat.
        viewModel.startTrialIfNeeded("t")
        pass(31)
        assertEquals(0, stream.heartbeats)
        // Once the premium session loads, the same call brings one heartbeat in 31 seconds.
        viewModel.initializeStream("premium")
        pass(1)
        viewModel.startTrialIfNeeded("t")
        pass(31)
        assertEquals(1, stream.heartbeats)
    }

    @Test
    fun theOldTrackingReportsEveryFiveSecondsAndCountsDownTheStatus() {
        val stream = FakeStream()
        val viewModel = viewModel(stream)
        // Loads the status with 125 seconds left before tracking starts.
        viewModel.loadTrialStatus()
        viewModel.startOldTrialTracking()
        pass(10)
        // A report every 5 seconds over 10 seconds sends the running totals 5, then 10.
        assertEquals(listOf(5, 10), stream.ticks)
        // 125 - 10 = 115: the loaded status is counted down locally as seconds pass.
        assertEquals(115L, viewModel.trialStatus.value!!.remainingSeconds)
        // Stopped so that its timer does not keep running through the TrialManager part below.
        viewModel.stopTrialTracking()

        val manager = TrialManager(stream, CoroutineScope(Dispatchers.Main))
        // Before any status is loaded, the time formats as 00:00.
        assertEquals("00:00", manager.getFormattedRemainingTime())
        manager.loadTrialStatus("device")
        pass(1)
        // 125 seconds is 2 minutes and 5 seconds.
        assertEquals("02:05", manager.getFormattedRemainingTime())
    }
}
