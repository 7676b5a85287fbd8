/*
 * Retrofit endpoints for playback. They open and refresh a stream session, read the entitlement,
 * report watched time against the trial, and start a payment.
 */
package com.norrito.live.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every call carries the device id and the bearer token in its headers.
 */
interface StreamService {
    @POST("stream/session")
    suspend fun getStreamSession(
        @Header("X-DEVICE-ID") uuid: String,
        @Header("Authorization") auth: String,
        @Body body: GetStreamSessionRequest
    ): StreamSessionResponse

    @POST("stream/refresh")
    suspend fun refreshStreamSession(
        @Header("X-DEVICE-ID") uuid: String,
        @Header("Authorization") auth: String,
        @Body body: RefreshSessionRequest
    ): StreamSessionResponse

    /**
     * Same path as ContentService.getEntitlement, but this one also sends the Authorization
     * header.
     */
    @GET("entitlement")
    suspend fun getEntitlement(
        @Header("X-DEVICE-ID") uuid: String,
        @Header("Authorization") auth: String
    ): EntitlementResponse

    /**
     * Reports seconds watched. The reply may carry the trial time left and an action, and either
     * may be absent.
     */
    @POST("trial/tick")
    suspend fun reportWatchTick(
        @Header("X-DEVICE-ID") uuid: String,
        @Header("Authorization") auth: String,
        @Body body: WatchTickRequest
    ): WatchTickResponse

    @POST("payment/start")
    suspend fun startPayment(
        @Header("X-DEVICE-ID") uuid: String,
        @Header("Authorization") auth: String,
        @Body body: PaymentRequest
    ): PaymentUrlResponse
}
