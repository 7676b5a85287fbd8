/*
 * Retrofit endpoints for device registration, app config, discovery, schedules and entitlement.
 * Each is a suspend call whose JSON is mapped onto the return type. Only getEntitlement sends the
 * device id, in the X-DEVICE-ID header.
 */
package com.norrito.live.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ContentService {
    @POST("device/register")
    suspend fun registerDevice(@Body body: Map<String, String>)

    @GET("config")
    suspend fun getConfig(): AppConfigResponse

    @GET("discovery")
    suspend fun getContentDiscovery(): DiscoveryResponse

    @GET("schedules")
    suspend fun getSchedules(): List<ScheduleDto>

    @GET("entitlement")
    suspend fun getEntitlement(@Header("X-DEVICE-ID") uuid: String): EntitlementResponse
}
