/*
 * Passes the DeviceDataStore from its provider into AppModule's provideDeviceRepository. Among the
 * shown classes, the resulting DeviceRepository is consumed by the OkHttp client factory, the
 * stream repository factory and MainActivity's injector.
 */
package com.norrito.live.di;

import com.norrito.live.data.local.DeviceDataStore;
import com.norrito.live.domain.repository.DeviceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final Provider<DeviceDataStore> deviceDataStoreProvider;

  public AppModule_ProvideDeviceRepositoryFactory(
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    this.deviceDataStoreProvider = deviceDataStoreProvider;
  }

  @Override
  public DeviceRepository get() {
    // The data store is fetched on every call, before the repository is built from it.
    return provideDeviceRepository(deviceDataStoreProvider.get());
  }

  public static AppModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceDataStore> deviceDataStoreProvider) {
    return new AppModule_ProvideDeviceRepositoryFactory(deviceDataStoreProvider);
  }

  public static DeviceRepository provideDeviceRepository(DeviceDataStore deviceDataStore) {
    // Throws if the module returns null, so consumers never receive a null DeviceRepository from
    // this path.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceRepository(deviceDataStore));
  }
}
