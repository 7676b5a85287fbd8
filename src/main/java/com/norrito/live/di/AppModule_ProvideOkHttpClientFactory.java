/*
 * Builds the OkHttpClient by calling AppModule's provideOkHttpClient with a DeviceRepository, so
 * the client is constructed with access to that repository. The static method accepts an existing
 * repository, while get fetches one from the held provider first.
 */
package com.norrito.live.di;

import com.norrito.live.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public AppModule_ProvideOkHttpClientFactory(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // The device repository is obtained before the client is built, so a failing repository
    // provider means no client is produced.
    return provideOkHttpClient(deviceRepositoryProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new AppModule_ProvideOkHttpClientFactory(deviceRepositoryProvider);
  }

  public static OkHttpClient provideOkHttpClient(DeviceRepository deviceRepository) {
    // Rejects a null client with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient(deviceRepository));
  }
}
