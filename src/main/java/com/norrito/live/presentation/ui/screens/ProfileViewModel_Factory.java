/*
 * Builds ProfileViewModel instances from a DeviceRepository provider and a ContentRepository
 * provider. create wraps them in a new factory. get resolves device and then content on every
 * call, and newInstance passes both to the constructor in that order.
 */
package com.norrito.live.presentation.ui.screens;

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

  @Override
  public ProfileViewModel get() {
    // Device comes first here, matching the ProfileViewModel constructor, even though content is
    // imported first.
    return newInstance(deviceRepositoryProvider.get(), contentRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new ProfileViewModel_Factory(deviceRepositoryProvider, contentRepositoryProvider);
  }

  public static ProfileViewModel newInstance(DeviceRepository deviceRepository,
      ContentRepository contentRepository) {
    return new ProfileViewModel(deviceRepository, contentRepository);
  }
}
