/*
 * Builds PaywallViewModel instances from a StreamRepository provider and a DeviceRepository
 * provider. create wraps the two providers in a new factory. get resolves both, stream first and
 * then device, on every call, and newInstance passes them to the constructor in that order.
 */
package com.norrito.live.presentation.ui.screens;

import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.StreamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallViewModel_Factory implements Factory<PaywallViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public PaywallViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public PaywallViewModel get() {
    // Each invocation queries both providers afresh, so every view model receives whatever
    // instances those providers return at that moment.
    return newInstance(streamRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static PaywallViewModel_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new PaywallViewModel_Factory(streamRepositoryProvider, deviceRepositoryProvider);
  }

  public static PaywallViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository) {
    return new PaywallViewModel(streamRepository, deviceRepository);
  }
}
