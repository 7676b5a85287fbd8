/*
 * Builds PlayerViewModel instances from three providers: a StreamRepository, a DeviceRepository
 * and a GetStreamSessionUseCase. create stores the providers in a new factory. get asks each
 * provider, in that order, on every call and forwards the results to newInstance, which invokes
 * the constructor with the same argument order.
 */
package com.norrito.live.presentation.ui.screens;

import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.StreamRepository;
import com.norrito.live.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Unlike the other two fields, this supplies a use case rather than a repository, so the view
   * model depends on both the repository and use case layers.
   */
  private final Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider;

  public PlayerViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getStreamSessionUseCaseProvider = getStreamSessionUseCaseProvider;
  }

  @Override
  public PlayerViewModel get() {
    return newInstance(streamRepositoryProvider.get(), deviceRepositoryProvider.get(), getStreamSessionUseCaseProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider) {
    return new PlayerViewModel_Factory(streamRepositoryProvider, deviceRepositoryProvider, getStreamSessionUseCaseProvider);
  }

  public static PlayerViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository, GetStreamSessionUseCase getStreamSessionUseCase) {
    // Calls the constructor directly with no null check, unlike the provides-method factories,
    // which wrap their result in checkNotNullFromProvides.
    return new PlayerViewModel(streamRepository, deviceRepository, getStreamSessionUseCase);
  }
}
