/*
 * Implements the content repository on top of ContentService. Each method makes one service call
 * inside runCatching and builds domain objects from the reply. getPackages goes through getConfig,
 * so packages cost a full config fetch. Subscription status comes from the entitlement's premium
 * flag alone.
 */
package com.norrito.live.data.repository

import com.norrito.live.data.api.ContentService
import com.norrito.live.data.api.PackageDto
import com.norrito.live.domain.model.AppConfig
import com.norrito.live.domain.model.Banner
import com.norrito.live.domain.model.BannerType
import com.norrito.live.domain.model.Category
import com.norrito.live.domain.model.Channel
import com.norrito.live.domain.model.ContentDiscovery
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.model.UserSubscription
import com.norrito.live.domain.repository.ContentRepository

/**
 * Maps the content DTOs onto the domain models; any failure becomes a failed Result.
 */
class ContentRepositoryImpl(
    private val contentService: ContentService
) : ContentRepository {

    /**
     * The uuid is sent as the only entry of the body, under the key "uuid".
     */
    override suspend fun registerDevice(uuid: String): Result<Unit> = runCatching {
        contentService.registerDevice(mapOf("uuid" to uuid))
    }

    /**
     * map keeps a failed config as a failure, so packages fail whenever the config does.
     */
    override suspend fun getPackages(): Result<List<SubscriptionPackage>> =
        getConfig().map { it.packages }

    /**
     * For example, isPremium true gives status "PREMIUM" with isActive true, and false gives
     * "FREE" with isActive false. The expiry is copied as sent, possibly null, and the trial
     * seconds are dropped.
     */
    override suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription> = runCatching {
        val entitlement = contentService.getEntitlement(uuid)
        UserSubscription(
            status = if (entitlement.isPremium) "PREMIUM" else "FREE",
            expiresAt = entitlement.subscriptionExpiresAt,
            isActive = entitlement.isPremium
        )
    }

    /**
     * packages null becomes an empty list through orEmpty. The other collections are mapped as
     * they arrive.
     */
    override suspend fun getConfig(): Result<AppConfig> = runCatching {
        val response = contentService.getConfig()
        AppConfig(
            maintenance = response.maintenance,
            forceLogout = response.forceLogout,
            banners = response.banners.map {
                // BannerType.valueOf throws on a type string it does not know, so one such banner
                // fails the whole config Result.
                Banner(it.id, it.title, it.imageUrl, it.actionUrl, BannerType.valueOf(it.type), it.active)
            },
            supportLinks = response.supportLinks,
            packages = response.packages.orEmpty().map { it.toDomain() }
        )
    }

    override suspend fun getContentDiscovery(): Result<ContentDiscovery> = runCatching {
        val response = contentService.getContentDiscovery()
        ContentDiscovery(
            categories = response.categories.map { Category(it.id, it.name, it.iconUrl, it.order) },
            channels = response.channels.map {
                // Values are passed by position and must follow Channel's constructor order.
                // Inactive channels are kept, with their active flag copied.
                Channel(it.id, it.name, it.logoUrl, it.categoryId, it.isPremium, it.active)
            }
        )
    }

    override suspend fun getSchedules(): Result<List<ScheduleItem>> = runCatching {
        contentService.getSchedules().map {
            ScheduleItem(
                id = it.id,
                startTime = it.startTime,
                homeTeam = it.homeTeam,
                awayTeam = it.awayTeam,
                homeTeamImage = it.homeTeamImage,
                awayTeamImage = it.awayTeamImage,
                league = it.league,
                channel = it.channel,
                channelId = it.channelId
            )
        }
    }

    /**
     * Arguments are passed by position, in SubscriptionPackage's constructor order.
     */
    private fun PackageDto.toDomain() =
        SubscriptionPackage(id, name, price, currency, durationDays, isBest)
}
