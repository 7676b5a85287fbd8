/*
 * Declares the suspend operations for registering a device and fetching packages, subscription
 * status, config, discovery content and schedules; each returns its outcome as a Result.
 */
package com.norrito.live.domain.repository

import com.norrito.live.domain.model.AppConfig
import com.norrito.live.domain.model.ContentDiscovery
import com.norrito.live.domain.model.ScheduleItem
import com.norrito.live.domain.model.SubscriptionPackage
import com.norrito.live.domain.model.UserSubscription

interface ContentRepository {
    suspend fun registerDevice(uuid: String): Result<Unit>
    suspend fun getPackages(): Result<List<SubscriptionPackage>>
    suspend fun getSubscriptionStatus(uuid: String): Result<UserSubscription>
    suspend fun getConfig(): Result<AppConfig>
    suspend fun getContentDiscovery(): Result<ContentDiscovery>
    suspend fun getSchedules(): Result<List<ScheduleItem>>
}
