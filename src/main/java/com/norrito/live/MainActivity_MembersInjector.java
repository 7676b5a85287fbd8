/*
 * Sets MainActivity's contentRepository and deviceRepository fields from two providers that are
 * fixed at construction. Each injectMembers call pulls one instance from each provider and passes
 * it to the matching static setter. The setters can also be called directly when the instances are
 * already at hand.
 */
package com.norrito.live;

import com.norrito.live.domain.repository.ContentRepository;
import com.norrito.live.domain.repository.DeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public MainActivity_MembersInjector(Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new MainActivity_MembersInjector(contentRepositoryProvider, deviceRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The providers are asked again on every call, so whether activities share instances depends
    // on how those providers scope their objects. The content repository is assigned before the
    // device repository.
    injectContentRepository(instance, contentRepositoryProvider.get());
    injectDeviceRepository(instance, deviceRepositoryProvider.get());
  }

  public static void injectContentRepository(MainActivity instance,
      ContentRepository contentRepository) {
    // This is a plain field write, so the field must not be private in MainActivity.
    instance.contentRepository = contentRepository;
  }

  public static void injectDeviceRepository(MainActivity instance,
      DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }
}
