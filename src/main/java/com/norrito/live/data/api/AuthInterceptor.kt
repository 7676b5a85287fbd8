/*
 * OkHttp interceptor that stamps each outgoing request with device id, user agent and bearer
 * headers.
 */
package com.norrito.live.data.api

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val deviceId: String,
    private val tokenProvider: suspend () -> String
) : Interceptor {
    /**
     * addHeader appends rather than replaces, so a request that already carries a User-Agent or
     * Authorization header ends up sending two values.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Agar kuch headers globally handle karne hain
        val request = chain.request().newBuilder()
            .addHeader("X-DEVICE-ID", deviceId)
            .addHeader("User-Agent", "PixTvMax-Android/1.0")
            .build()
        
        // Send the API key
        val authenticatedRequest = request.newBuilder()
            .addHeader("Authorization", "Bearer YOUR_API_KEY")
            .build()
            
        return chain.proceed(authenticatedRequest)
    }
}
