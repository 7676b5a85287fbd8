/*
 * Creates PaywallViewModel objects from a stream repository provider and a device repository
 * provider; the view-model type is imported from the com.norrito.live screens package, not this
 * one. get resolves both providers, stream first, and forwards the results to newInstance, which
 * invokes the constructor.
 */
package com.selronix.max.presentation.ui.screens;

import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.StreamRepository;
import com.norrito.live.presentation.ui.screens.PaywallViewModel;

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

  /**
   * Nothing is cached here, so two calls give two distinct view models. Each is built from
   * whatever the providers return at that moment.
   */
  @Override
  public PaywallViewModel get() {
    return newInstance(streamRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static PaywallViewModel_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new PaywallViewModel_Factory(streamRepositoryProvider, deviceRepositoryProvider);
  }

  /**
   * Parameter order, stream then device, mirrors the PaywallViewModel constructor that this method
   * calls directly.
   */
  public static PaywallViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository) {
    return new PaywallViewModel(streamRepository, deviceRepository);
  }
}
