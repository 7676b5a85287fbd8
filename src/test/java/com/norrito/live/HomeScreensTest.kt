/*
 * Drives the launched app through its home, category, channels and error screens against a backend
 * started fresh for each test. Each test sets any backend state before launch, waits for a text
 * through the harness, then reads the screen's texts in tree order to check which ones show and in
 * what order. setUp starts the backend, and tearDown closes it along with every scenario the
 * harness launched, so no player or backend outlives a test.
 */
package com.norrito.live

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.norrito.live.AppHarness.texts
import com.norrito.live.AppHarness.waitForState
import com.norrito.live.AppHarness.waitForText
import com.norrito.live.stub.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = AppHarness.startBackend()
    }

    @After
    fun tearDown() = AppHarness.finish(backend)

    @Test
    fun homeShowsActiveContentInCategoryOrderAndTheMaintenanceFlag() {
        // Set before launch so that the first config reply already carries the flag that the
        // Maintenance text is expected from.
        backend.config.addProperty("maintenance", true)
        AppHarness.launch()
        compose.waitForText("Ona Zote")
        val texts = compose.texts()
        assertTrue(texts.contains("Maintenance"))
        assertTrue(texts.contains("Ligi Kuu Live"))
        assertFalse(texts.contains("Old Promo"))
        // texts() walks the tree depth first in child order, so a smaller index means that
        // category is drawn higher on the screen.
        assertTrue(texts.indexOf("Michezo") < texts.indexOf("Habari"))
        assertFalse(texts.contains("Filamu"))
        assertFalse(texts.contains("Habari Old"))
    }

    @Test
    fun schedulesChipOpensSchedules() {
        AppHarness.launch()
        compose.waitForText("Mechi Za Leo")
        compose.onNodeWithText("Mechi Za Leo").performClick()
        compose.waitForText("Ratiba")
    }

    @Test
    fun seeAllOpensTheCategoryWithExactlyItsChannels() {
        AppHarness.launch()
        compose.waitForText("Ona Zote")
        // Each category has its own See-all text, and the first belongs to the first category,
        // which the next wait expects to be Michezo.
        compose.onAllNodesWithText("Ona Zote").onFirst().performClick()
        // The first text becoming the category title means the home screen has left the tree, so
        // what follows reads only the category screen.
        compose.waitUntil(5_000) { compose.texts().firstOrNull() == "Michezo" }
        val texts = compose.texts()
        assertTrue(texts.containsAll(listOf("Sports Max", "Sports Free")))
        assertFalse(texts.contains("Habari One"))
    }

    @Test
    fun channelsTabListsActiveChannelsAndATapOpensThatChannel() {
        AppHarness.launch()
        compose.waitForText("Sports Max")
        compose.onNodeWithText("Channels").performClick()
        compose.waitUntil(5_000) { compose.texts().firstOrNull() == "Channels" }
        val texts = compose.texts()
        // Filtering down to the four known names keeps them in screen order and drops everything
        // else, so this one check covers the order and the absence of the inactive channel.
        assertEquals(listOf("Habari One", "Sports Max", "Sports Free"), texts.filter { it in listOf("Habari One", "Habari Old", "Sports Max", "Sports Free") })
        // A lazy list composes only what is visible, so the row is scrolled into view before it
        // can be clicked.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Sports Free"))
        compose.onNodeWithText("Sports Free").performClick()
        // Opening the channel should reach the backend as exactly one session request, for the
        // free sports channel's id.
        compose.waitForState { backend.sessionChannels() == listOf("ch-sports-2") }
    }

    @Test
    fun backendDownShowsTheErrorAndItsRetry() {
        // Stopping the backend before launch makes both startup requests fail, and the error text
        // names each one as failed.
        backend.stop()
        AppHarness.launch()
        compose.waitForText("Jaribu Tena")
        assertTrue(compose.texts().contains("Config: true, Discovery: true"))
        compose.onNodeWithText("Jaribu Tena").performClick()
        // With the backend still down, retrying brings back the same error.
        compose.waitForText("Config: true, Discovery: true")
    }
}
