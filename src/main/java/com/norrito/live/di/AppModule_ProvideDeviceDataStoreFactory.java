/*
 * Builds a DeviceDataStore from the Context its provider supplies, by delegating to
 * AppModule.INSTANCE.provideDeviceDataStore. This class keeps nothing between calls, so how many
 * stores exist depends on how the graph scopes the binding.
 */
package com.norrito.live.di;

import android.content.Context;

import com.norrito.live.data.local.DeviceDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideDeviceDataStoreFactory implements Factory<DeviceDataStore> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDeviceDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDataStore get() {
    return provideDeviceDataStore(contextProvider.get());
  }

  public static AppModule_ProvideDeviceDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDeviceDataStoreFactory(contextProvider);
  }

  public static DeviceDataStore provideDeviceDataStore(Context context) {
    // A null result is turned into an exception by the precondition check.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceDataStore(context));
  }
}
