/*
 * Produces ProfileViewModel instances for Dagger from a device repository provider and a content
 * repository provider. The constructor stores both. get resolves the device provider first and
 * then the content one, and passes both to newInstance for direct construction.
 */
package com.selronix.max.presentation.ui.screens;

import com.norrito.live.domain.repository.ContentRepository;
import com.norrito.live.domain.repository.DeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public ProfileViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  /**
   * Returns a new ProfileViewModel on every call, because this class caches nothing.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(deviceRepositoryProvider.get(), contentRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new ProfileViewModel_Factory(deviceRepositoryProvider, contentRepositoryProvider);
  }

  /**
   * Device comes before content here, the reverse of the import order, to match the
   * ProfileViewModel constructor it calls.
   */
  public static ProfileViewModel newInstance(DeviceRepository deviceRepository,
      ContentRepository contentRepository) {
    return new ProfileViewModel(deviceRepository, contentRepository);
  }
}
