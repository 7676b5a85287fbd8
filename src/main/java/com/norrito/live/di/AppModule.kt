/*
 * Builds the app's object graph for Hilt at application scope. Device storage feeds a device
 * repository, whose id is fixed into one OkHttpClient. That client backs one Retrofit instance,
 * which creates the stream, content and payment services, and these go to their repositories and
 * use cases. Only the OkHttpClient and Retrofit are @Singleton; each other provider is unscoped,
 * so Dagger calls it again for every injection. Building the client reads the device identity
 * first, so the first request for any network type also creates that identity if none is stored.
 */
package com.norrito.live.di

import android.content.Context
import com.norrito.live.data.api.ContentService
import com.norrito.live.data.api.PaymentService
import com.norrito.live.data.api.StreamService
import com.norrito.live.data.local.DeviceDataStore
import com.norrito.live.data.repository.ContentRepositoryImpl
import com.norrito.live.data.repository.DeviceRepositoryImpl
import com.norrito.live.data.repository.PaymentRepositoryImpl
import com.norrito.live.data.repository.StreamRepositoryImpl
import com.norrito.live.domain.repository.ContentRepository
import com.norrito.live.domain.repository.DeviceRepository
import com.norrito.live.domain.repository.PaymentRepository
import com.norrito.live.domain.repository.StreamRepository
import com.norrito.live.domain.usecase.GetStreamSessionUseCase
import com.norrito.live.domain.usecase.TrackTrialWatchUseCase
import com.norrito.live.data.api.AuthInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    private const val BASE_URL = "https://api.example/"

    /**
     * A system property of this name points the app at another backend, such as a local one.
     */
    const val BASE_URL_PROPERTY = "norrito.baseUrl"

    @Provides
    fun provideDeviceDataStore(@ApplicationContext context: Context): DeviceDataStore {
        return DeviceDataStore(context)
    }

    @Provides
    fun provideDeviceRepository(deviceDataStore: DeviceDataStore): DeviceRepository {
        return DeviceRepositoryImpl(deviceDataStore)
    }

    /**
     * Every request carries this device's id through AuthInterceptor; timeouts are OkHttp's
     * defaults.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(deviceRepository: DeviceRepository): OkHttpClient {
        // Blocks the calling thread until the identity is read or created. This runs once because
        // the client is a singleton, so the id stays fixed for that component's life even if the
        // stored identity is later cleared.
        val deviceId = runBlocking { deviceRepository.getOrCreateDeviceIdentity().uuid }
        return OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(deviceId) { "YOUR_API_KEY" })
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // The property is read once, when Retrofit is first built, so it must be set before then.
        // A null value falls back to BASE_URL, and Retrofit rejects a base URL that doesn't end in
        // a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call makes a new service proxy, but all proxies share the one Retrofit and
     * OkHttpClient.
     */
    @Provides
    fun provideStreamService(retrofit: Retrofit): StreamService =
        retrofit.create(StreamService::class.java)

    @Provides
    fun provideContentService(retrofit: Retrofit): ContentService =
        retrofit.create(ContentService::class.java)

    @Provides
    fun providePaymentService(retrofit: Retrofit): PaymentService =
        retrofit.create(PaymentService::class.java)

    @Provides
    fun provideStreamRepository(
        streamService: StreamService,
        deviceRepository: DeviceRepository
    ): StreamRepository {
        // Unlike the content and payment repositories, the stream repository also gets the device
        // repository.
        return StreamRepositoryImpl(streamService, deviceRepository)
    }

    @Provides
    fun provideGetStreamSessionUseCase(streamRepository: StreamRepository): GetStreamSessionUseCase {
        return GetStreamSessionUseCase(streamRepository)
    }

    @Provides
    fun provideTrackTrialWatchUseCase(streamRepository: StreamRepository): TrackTrialWatchUseCase {
        // Gets its own StreamRepository instance, separate from the one given to
        // GetStreamSessionUseCase.
        return TrackTrialWatchUseCase(streamRepository)
    }

    @Provides
    fun provideContentRepository(contentService: ContentService): ContentRepository {
        return ContentRepositoryImpl(contentService)
    }

    @Provides
    fun providePaymentRepository(paymentService: PaymentService): PaymentRepository {
        return PaymentRepositoryImpl(paymentService)
    }
}
