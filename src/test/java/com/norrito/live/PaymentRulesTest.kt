/*
 * Tests how PaymentViewModel reads polled statuses, and that DeviceRepositoryImpl persists the
 * device identity, without any network. FakePayment answers startPayment with pending order ORD-1
 * and checkPaymentStatus with a fixed status and premium flag, counting each check, while
 * FailingContent fails every content request. pass moves time on by idling the main looper for
 * whole seconds, which runs the view model's delayed polling in order.
 */
package com.norrito.live

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norrito.live.data.api.dto.payment.PaymentStartResponse
import com.norrito.live.data.api.dto.payment.PaymentStatusResponse
import com.norrito.live.data.local.DeviceDataStore
import com.norrito.live.data.repository.DeviceRepositoryImpl
import com.norrito.live.domain.model.AppConfig
import com.norrito.live.domain.model.ContentDiscovery
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.PaymentRepository
import com.norrito.live.presentation.ui.payment.PaymentState
import com.norrito.live.presentation.ui.payment.PaymentViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {
    /**
     * Built on the real data store, so the identity test sees what is actually written within the
     * sandbox.
     */
    private val devices = DeviceRepositoryImpl(DeviceDataStore(ApplicationProvider.getApplicationContext()))


    private class FakePayment(private val status: String, private val premium: Boolean) : PaymentRepository {
        // Counts status checks so that a test can prove polling stopped.
        var checks = 0
        override suspend fun startPayment(uuid: String, phone: String, name: String, packageType: String) =
            PaymentStartResponse("PENDING", "ORD-1", "")
        override suspend fun checkPaymentStatus(orderId: String) =
            PaymentStatusResponse(orderId, status, premium, null).also { checks++ }
    }

    /**
     * Since every content request fails, what the payment tests observe comes from the payment
     * repository alone; whatsappUrl, for one, stays empty.
     */
    private object FailingContent : ContentRepository {
        private fun <T> down() = Result.failure<T>(RuntimeException("down"))
        override suspend fun registerDevice(uuid: String) = down<Unit>()
        override suspend fun getPackages() = down<List<SubscriptionPackage>>()
        override suspend fun getSubscriptionStatus(uuid: String) = down<UserSubscription>()
        override suspend fun getConfig() = down<AppConfig>()
        override suspend fun getContentDiscovery() = down<ContentDiscovery>()
        override suspend fun getSchedules() = down<List<ScheduleItem>>()
    }

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aPremiumFlagAloneCountsAsSuccess() {
        val viewModel = PaymentViewModel(FakePayment("PENDING", premium = true), FixedDevice, FailingContent)
        viewModel.startPayment("0712345678", "Asha", "monthly")
        pass(1)
        // One second in, the order is started but not yet settled, so the state is Pending with
        // its id.
        assertEquals(PaymentState.Pending("ORD-1"), viewModel.state.value)
        pass(3)
        // The status still says PENDING, yet within three more seconds the premium flag alone
        // turns the state to Success.
        assertEquals(PaymentState.Success, viewModel.state.value)
        assertEquals("", viewModel.whatsappUrl.value)
    }

    @Test
    fun aFailedStatusStopsThePolling() {
        val payment = FakePayment("FAILED", premium = false)
        val viewModel = PaymentViewModel(payment, FixedDevice, FailingContent)
        viewModel.startPayment("0712345678", "Asha", "monthly")
        pass(4)
        assertEquals(PaymentState.Failed, viewModel.state.value)
        // Thirty more seconds would allow many more polls, so a count of one shows that the first
        // FAILED reply ended polling.
        pass(30)
        assertEquals(1, payment.checks)
    }

    @Test
    fun theDeviceIdentityStaysUntilCleared() = runBlocking {
        // Cleared first so that the test starts with no identity stored.
        devices.clearDeviceIdentity()
        assertNull(devices.observeDeviceIdentity().first())
        val identity = devices.getOrCreateDeviceIdentity()
        assertEquals(identity, devices.getOrCreateDeviceIdentity())
        // A second repository built on a new DeviceDataStore reads the same identity, so it was
        // persisted and not only held in memory.
        assertEquals(identity, DeviceRepositoryImpl(DeviceDataStore(ApplicationProvider.getApplicationContext())).observeDeviceIdentity().first())
        devices.clearDeviceIdentity()
        assertNull(devices.observeDeviceIdentity().first())
        // After clearing, a new uuid is generated rather than the old one reused.
        assertNotEquals(identity.uuid, devices.getOrCreateDeviceIdentity().uuid)
    }
}
