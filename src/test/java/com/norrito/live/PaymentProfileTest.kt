/*
 * Runs the profile and payment screens of the launched app against the backend. Every test starts
 * on Profile, and pay drives the purchase form up to the order the server creates. The payment
 * package is instrumented so that its timeout follows the clock the harness moves. Whether polling
 * later sees paid, failed or nothing depends on the settleOrder call on the backend. tearDown
 * closes every launched scenario and then the backend.
 */
package com.norrito.live

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.norrito.live.AppHarness.passSeconds
import com.norrito.live.AppHarness.passSecondsUntil
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForState
import com.norrito.live.AppHarness.waitForText
import com.norrito.live.stub.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Instrumented so that the payment's timeout can read the sandbox's clock, which the test moves on.
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.norrito.live.presentation.ui.payment"])
class PaymentProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn
    /**
     * Reassigned when a test relaunches the app; AppHarness.finish closes every scenario the
     * harness launched, not only this one.
     */
    private lateinit var scenario: ActivityScenario<*>

    @Before
    fun setUp() {
        backend = AppHarness.startBackend()
        scenario = AppHarness.launch()
        compose.waitForText("Sports Max")
        compose.onNodeWithText("Profile").performClick()
        // Waiting for the label prefix, before the id is known, confirms that the profile screen
        // is up.
        compose.waitForText("Device ID: ")
    }

    @After
    fun tearDown() = AppHarness.finish(backend)


    /**
     * Returns the single order id the backend holds, or null for an empty phone, where no order is
     * expected and the caller waits for the failure text itself.
     */
    private fun pay(phone: String = "0712345678"): String? {
        compose.onNodeWithText("Nunua Kifurushi").performClick()
        compose.waitForText("Mwezi - 6000 TZS")
        assertTrue(compose.texts().contains("Wiki - 2000 TZS"))
        compose.onNodeWithText("Mwezi - 6000 TZS").performClick()
        // An empty phone leaves the field blank, which is how the refused-payment test gets its
        // refusal.
        if (phone.isNotEmpty()) compose.onNodeWithText("Namba ya simu").performTextInput(phone)
        compose.onNodeWithText("Jina").performTextInput("Asha")
        compose.onNodeWithText("LIPA SASA").performClick()
        if (phone.isEmpty()) return null
        compose.waitForText("Order: ORD-")
        // single throws if the backend holds no orders or several, so exactly one submission is
        // checked.
        return backend.orderIds().single()
    }

    @Test
    fun profileShowsThisDevicesIdAcrossRestartsAndTheFreeVersion() {
        // The id can only be known once the app has registered with the backend, so the test waits
        // for that first.
        compose.waitForState { backend.registeredDevices.isNotEmpty() }
        val id = backend.registeredDevices.single()
        compose.waitForText("Device ID: $id")
        assertTrue(compose.texts().contains("VERSION GRATUITE"))
        // Closing and relaunching within the test checks that the same id is kept across a restart
        // rather than made anew.
        scenario.close()
        scenario = AppHarness.launch()
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Device ID: $id")
    }

    @Test
    fun anUnpaidOrderIsPendingWithItsCountdownThenTimesOut() {
        val orderId = pay()
        assertTrue(compose.texts().contains("Order: $orderId"))
        // After two seconds the countdown should read 88, which means it starts from 90.
        compose.passSeconds(2)
        compose.waitForText(": 88 s")
        compose.passSecondsUntil("Muda umekwisha")
        // The timeout is shown on the device alone, since the backend still reports the order as
        // pending.
        assertEquals("PENDING", backend.orderStatus(orderId!!))
    }

    @Test
    fun aPaidOrderShowsSuccessAndTheProfileTurnsPremium() {
        val orderId = pay()!!
        // Settled before the clock moves, so the next poll finds the order paid.
        backend.settleOrder(orderId, paid = true)
        compose.passSecondsUntil("Malipo yamekamilika!")
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("ACCES PREMIUM ACTIF")
        assertTrue(compose.texts().any { it.startsWith("Expires: ") })
    }

    @Test
    fun aFailedOrderShowsFailedAndRetryResetsTheForm() {
        backend.settleOrder(pay()!!, paid = false)
        compose.passSecondsUntil("Malipo yameshindikana")
        compose.onNodeWithText("Jaribu Tena").performClick()
        compose.waitForText("LIPA SASA")
    }

    @Test
    fun aPaymentTheServerRefusesShowsFailed() {
        pay(phone = "")
        compose.waitForText("Malipo yameshindikana")
        // No order exists, so the failure came from the refused start and not from polling.
        assertTrue(backend.orderIds().isEmpty())
    }
}
