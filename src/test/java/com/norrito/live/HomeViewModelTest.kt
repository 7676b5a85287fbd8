/*
 * Checks HomeViewModel's filtering, sorting and error state against an in-memory
 * ContentRepository. FakeContent returns one active and one inactive banner, two categories out of
 * order, and three channels of which one is inactive, while its schedules call throws. The view
 * model begins loading when it is built, and ShadowLooper.idleMainLooper runs that queued work
 * before the state is read.
 */
package com.norrito.live

import com.norrito.live.domain.model.AppConfig
import com.norrito.live.domain.model.Banner
import com.norrito.live.domain.model.BannerType
import com.norrito.live.domain.model.Category
import com.norrito.live.domain.model.Channel
import com.norrito.live.domain.model.ContentDiscovery
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.model.SupportLinks
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.presentation.ui.screens.HomeUiState
import com.norrito.live.presentation.ui.screens.HomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * configFails turns getConfig alone into a failure, so the error test can check that the
     * message names only config.
     */
    private class FakeContent(private val configFails: Boolean = false) : ContentRepository {
        override suspend fun registerDevice(uuid: String) = Result.success(Unit)
        override suspend fun getPackages() = Result.success(emptyList<SubscriptionPackage>())
        override suspend fun getSubscriptionStatus(uuid: String) = Result.success(UserSubscription("FREE", null, false))
        override suspend fun getConfig(): Result<AppConfig> =
            if (configFails) Result.failure(RuntimeException("down")) else Result.success(
                AppConfig(false, false, listOf(banner("on", true), banner("off", false)), SupportLinks(""))
            )
        override suspend fun getContentDiscovery() = Result.success(
            ContentDiscovery(
                listOf(Category("b", "B", "", 2), Category("a", "A", "", 1)),
                listOf(channel("1", "a", true), channel("2", "a", false), channel("3", "b", true))
            )
        )
        /**
         * This throws rather than returning a failure, so the success test shows that the view
         * model absorbs it and falls back to an empty schedule list.
         */
        override suspend fun getSchedules(): Result<List<ScheduleItem>> = throw RuntimeException("schedules down")

        fun banner(id: String, active: Boolean) = Banner(id, id, "", "", BannerType.INTERNAL, active)
        fun channel(id: String, category: String, active: Boolean) = Channel(id, id, "", category, false, active)
    }

    @Test
    fun successKeepsActiveItemsSortsCategoriesAndSurvivesFailedSchedules() {
        val viewModel = HomeViewModel(FakeContent())
        ShadowLooper.idleMainLooper()
        // The cast throws if loading ended anywhere but Success, which fails the test before any
        // field is read.
        val state = viewModel.uiState.value as HomeUiState.Success
        assertEquals(listOf("on"), state.banners.map { it.id })
        assertEquals(listOf("a", "b"), state.categories.map { it.id })
        assertEquals(listOf("1", "3"), state.channels.map { it.id })
        assertEquals(emptyList<ScheduleItem>(), state.schedules)
        // Channel 2 is also in category a but inactive, so only channel 1 comes back.
        assertEquals(listOf("1"), viewModel.getChannelsByCategory("a").map { it.id })
    }

    @Test
    fun aFailedConfigIsAnErrorNamingIt() {
        val viewModel = HomeViewModel(FakeContent(configFails = true))
        ShadowLooper.idleMainLooper()
        // Discovery still succeeds here, so the message flags config alone as failed.
        assertEquals(HomeUiState.Error("Config: true, Discovery: false"), viewModel.uiState.value)
        // Without a Success state there are no channels to filter, so any category yields an empty
        // list.
        assertEquals(emptyList<Channel>(), viewModel.getChannelsByCategory("a"))
    }
}
