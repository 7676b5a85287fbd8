/*
 * Builds the repositories through AppModule's provider functions and drives them over HTTP against
 * a BackendStandIn that setUp starts and tearDown stops. The lazy fields share one device
 * repository and one Retrofit, so content, stream and payment calls all go through the same OkHttp
 * client. None of them is built until first use, which comes after setUp. Each test checks what
 * the repositories return against the state the backend keeps in memory, which the test can also
 * read or change directly.
 */
package com.norrito.live

import androidx.test.core.app.ApplicationProvider
import com.norrito.live.di.AppModule
import com.norrito.live.domain.model.DrmType
import com.norrito.live.stub.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The repositories as AppModule builds them for the DI graph, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var backend: BackendStandIn
    /**
     * Shared by the OkHttp client and the stream repository, and uuid is read from it, so every
     * call in a test uses the same device identity.
     */
    private val deviceRepository by lazy {
        AppModule.provideDeviceRepository(AppModule.provideDeviceDataStore(ApplicationProvider.getApplicationContext()))
    }
    private val retrofit by lazy { AppModule.provideRetrofit(AppModule.provideOkHttpClient(deviceRepository)) }
    private val content by lazy { AppModule.provideContentRepository(AppModule.provideContentService(retrofit)) }
    private val stream by lazy { AppModule.provideStreamRepository(AppModule.provideStreamService(retrofit), deviceRepository) }
    private val payment by lazy { AppModule.providePaymentRepository(AppModule.providePaymentService(retrofit)) }
    /**
     * runBlocking is needed because a lazy initializer can't suspend; once read, the value is
     * reused for the rest of the test.
     */
    private val uuid by lazy { runBlocking { deviceRepository.getOrCreateDeviceIdentity().uuid } }

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown; the backend's in-memory state lasts as
        // long as this instance.
        backend = AppHarness.startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun contentCallsReturnTheServersData() = runBlocking {
        // The backend adds the posted uuid to registeredDevices, so after one registration the set
        // holds exactly this device.
        assertTrue(content.registerDevice(uuid).isSuccess)
        assertEquals(setOf(uuid), backend.registeredDevices)
        val config = content.getConfig().getOrThrow()
        // Banners, support links, packages, categories, channels and schedules are served as they
        // stand in the backend's data file, so these expected values follow that file.
        assertEquals(listOf(true, true, false), config.banners.map { it.active })
        assertEquals("https://wa.me/255700000001", config.supportLinks.whatsapp)
        assertEquals(listOf("weekly", "monthly"), content.getPackages().getOrThrow().map { it.id })
        val discovery = content.getContentDiscovery().getOrThrow()
        assertEquals(listOf("news", "sports", "movies"), discovery.categories.map { it.id })
        assertEquals("sports", discovery.channels.first { it.id == "ch-sports-1" }.categoryId)
        val schedules = content.getSchedules().getOrThrow()
        assertEquals("ch-sports-1", schedules.first { it.id == "m1" }.channelId)
        // No order has been settled yet, so the device has no subscription.
        assertEquals("FREE", content.getSubscriptionStatus(uuid).getOrThrow().status)
    }

    @Test
    fun streamSessionCarriesTheChannelAndRefreshGivesANewToken() = runBlocking {
        // ch-news-1 is a free channel, which the backend opens however much trial time is left.
        val free = stream.getStreamSession("ch-news-1").getOrThrow()
        assertFalse(free.channelIsPremium)
        // The backend builds the URL as its base URL followed by live/<channel id>?token=<token>.
        assertTrue(free.streamUrl.startsWith(backend.baseUrl + "live/ch-news-1"))
        val premium = stream.getStreamSession("ch-sports-1").getOrThrow()
        assertTrue(premium.channelIsPremium)
        assertEquals(DrmType.CLEARKEY, premium.drmType)
        // The DRM fields come from the data file's drm entry for this channel and are copied into
        // the session reply.
        assertEquals("00112233445566778899aabbccddeeff", premium.drmData!!.keys!!.single().keyId)
        // A refresh keeps the session id and replaces its token, so the old token stops matching
        // and refreshing free a second time gets a 401.
        val refreshed = stream.refreshStreamSession(free).getOrThrow()
        assertEquals(free.sessionId, refreshed.sessionId)
        assertNotEquals(free.token, refreshed.token)
        assertTrue(stream.refreshStreamSession(free).isFailure)
        // An unknown channel id gets a 404.
        assertTrue(stream.getStreamSession("no-such-channel").isFailure)
    }

    @Test
    fun watchTicksAndHeartbeatsSpendTheTrialUntilItRunsOut() = runBlocking {
        // A new device starts with the backend's full trial budget, which is 120 seconds here.
        assertEquals(120L, stream.getTrialStatus(uuid).getOrThrow().remainingSeconds)
        // Ticks without a session token carry a running total. The first spends 5, and the second
        // spends 10 − 5 = 5, which leaves 120 − 10 = 110.
        stream.reportWatchTick(uuid, 5)
        stream.reportWatchTick(uuid, 10)
        assertEquals(110, backend.trialLeftOf(uuid))
        val token = stream.getStreamSession("ch-sports-1").getOrThrow().token
        // Heartbeats carry the session token, so each one spends the seconds it reports. Going
        // from 110 to 80 means 30 seconds per heartbeat, then 50 and 20 after the next two.
        assertEquals(80, stream.sendHeartbeat(token, uuid).trialRemaining)
        repeat(2) { stream.sendHeartbeat(token, uuid) }
        val last = stream.sendHeartbeat(token, uuid)
        // The fourth heartbeat would leave 20 − 30, which the backend clamps at 0, and it reports
        // EXPIRED once nothing is left.
        assertEquals(0, last.trialRemaining)
        assertEquals("EXPIRED", last.status)
        assertTrue(stream.getTrialStatus(uuid).getOrThrow().isExpired)
        // With no subscription and no trial left, premium channels are refused with a 403, while
        // free ones still open.
        assertTrue(stream.getStreamSession("ch-sports-1").isFailure)
        assertTrue(stream.getStreamSession("ch-news-1").isSuccess)
    }

    @Test
    fun ordersStayUnpaidUntilATestSettlesThem() = runBlocking {
        // startPayment and checkPaymentStatus return their replies directly rather than as a
        // Result. The order stays PENDING until settleOrder is called.
        val mobile = payment.startPayment(uuid, "0712345678", "Asha", "monthly")
        assertEquals("PENDING", mobile.status)
        val pending = payment.checkPaymentStatus(mobile.order_id)
        assertEquals("PENDING", pending.status)
        assertFalse(pending.isPremium)
        // Without a paid order, the stream repository reports no subscription as null.
        assertNull(stream.getSubscriptionStatus(uuid).getOrThrow())
        val web = stream.startPayment(uuid, "weekly").getOrThrow()
        // The backend's payment URL ends in pay/<order id>.
        assertTrue(web.paymentUrl.endsWith(web.orderId))
        assertEquals(setOf(mobile.order_id, web.orderId), backend.orderIds().toSet())
        // A blank phone number gets a 400 from the backend, and this call throws instead of
        // returning a failure.
        assertTrue(runCatching { payment.startPayment(uuid, "", "Asha", "monthly") }.isFailure)

        // Paying sets the device's premium expiry to now plus the package's duration_days,
        // truncated to whole seconds.
        backend.settleOrder(mobile.order_id, paid = true)
        assertTrue(payment.checkPaymentStatus(mobile.order_id).isPremium)
        val subscription = content.getSubscriptionStatus(uuid).getOrThrow()
        assertEquals("PREMIUM", subscription.status)
        // Both repositories must report that same expiry.
        assertEquals(subscription.expiresAt, stream.getSubscriptionStatus(uuid).getOrThrow()!!.expiresAt)
    }

    @Test
    fun resultCallsFailInsteadOfThrowingWhenTheServerIsDown() = runBlocking {
        // Reads the lazy uuid so the device identity is created before the server stops.
        uuid
        // With the server stopped, each call below must come back as a failed Result.
        // sendHeartbeat and the payment repository's calls return plain values, so they are not
        // among them.
        backend.stop()
        assertTrue(content.registerDevice(uuid).isFailure)
        assertTrue(content.getConfig().isFailure)
        assertTrue(content.getPackages().isFailure)
        assertTrue(content.getContentDiscovery().isFailure)
        assertTrue(content.getSchedules().isFailure)
        assertTrue(content.getSubscriptionStatus(uuid).isFailure)
        assertTrue(stream.getStreamSession("ch-news-1").isFailure)
        assertTrue(stream.getTrialStatus(uuid).isFailure)
        assertTrue(stream.getSubscriptionStatus(uuid).isFailure)
        assertTrue(stream.reportWatchTick(uuid, 5).isFailure)
        assertTrue(stream.startPayment(uuid, "weekly").isFailure)
    }
}
