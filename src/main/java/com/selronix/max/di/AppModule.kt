package com.selronix.max.di

import android.content.Context
import com.selronix.max.data.api.ContentService
import com.selronix.max.data.api.PaymentService
import com.selronix.max.data.api.StreamService
import com.selronix.max.data.local.DeviceDataStore
import com.selronix.max.data.repository.ContentRepositoryImpl
import com.selronix.max.data.repository.DeviceRepositoryImpl
import com.selronix.max.data.repository.PaymentRepositoryImpl
import com.selronix.max.data.repository.StreamRepositoryImpl
import com.selronix.max.domain.repository.ContentRepository
import com.selronix.max.domain.repository.DeviceRepository
import com.selronix.max.domain.repository.PaymentRepository
import com.selronix.max.domain.repository.StreamRepository
import com.selronix.max.domain.usecase.GetStreamSessionUseCase
import com.selronix.max.domain.usecase.TrackTrialWatchUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object AppModule {

    /**
     * Retrofit requires a base URL that ends in "/" and rejects one without it. Relative service
     * paths resolve against this.
     */
    private const val BASE_URL = "https://api.example/"

    /**
     * Takes the application context so the data store is not tied to any Activity's lifetime.
     */
    fun provideDeviceDataStore(@ApplicationContext context: Context): DeviceDataStore {
        return DeviceDataStore(context)
    }

    fun provideDeviceRepository(deviceDataStore: DeviceDataStore): DeviceRepository {
        return DeviceRepositoryImpl(deviceDataStore)
    }

    /**
     * Returns a client built with no interceptors or timeouts of its own, so OkHttp defaults
     * apply.
     */
    fun provideOkHttpClient(deviceRepository: DeviceRepository): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .build()
    }

    /**
     * Each service is created from the one Retrofit passed in, so all three share its base URL.
     */
    fun provideStreamService(retrofit: Retrofit): StreamService =
        retrofit.create(StreamService::class.java)

    fun provideContentService(retrofit: Retrofit): ContentService =
        retrofit.create(ContentService::class.java)

    fun providePaymentService(retrofit: Retrofit): PaymentService =
        retrofit.create(PaymentService::class.java)

    /**
     * The stream repository gets the device repository as well as the service, so stream calls can
     * reach the device identity.
     */
    fun provideStreamRepository(
        streamService: StreamService,
        deviceRepository: DeviceRepository
    ): StreamRepository {
        return StreamRepositoryImpl(streamService, deviceRepository)
    }

    /**
     * Both use cases share the same stream repository instance passed in.
     */
    fun provideGetStreamSessionUseCase(streamRepository: StreamRepository): GetStreamSessionUseCase {
        return GetStreamSessionUseCase(streamRepository)
    }

    fun provideTrackTrialWatchUseCase(streamRepository: StreamRepository): TrackTrialWatchUseCase {
        return TrackTrialWatchUseCase(streamRepository)
    }

    fun provideContentRepository(contentService: ContentService): ContentRepository {
        return ContentRepositoryImpl(contentService)
    }

    fun providePaymentRepository(paymentService: PaymentService): PaymentRepository {
        return PaymentRepositoryImpl(paymentService)
    }
}
