/*
 * Assembles PlayerViewModel instances for Dagger from three providers: the stream repository, the
 * device repository and GetStreamSessionUseCase. The fields are set once in the constructor and
 * are final. get resolves the providers in declaration order and passes the results to
 * newInstance, which calls the constructor. create is a static shortcut for the same constructor.
 */
package com.selronix.max.presentation.ui.screens;

import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.StreamRepository;
import com.norrito.live.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider;

  public PlayerViewModel_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetStreamSessionUseCase> getStreamSessionUseCaseProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getStreamSessionUseCaseProvider = getStreamSessionUseCaseProvider;
  }

  /**
   * Each call produces a new PlayerViewModel. Whether the repositories and use case inside it are
   * shared across calls depends on the providers passed in.
   */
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

  /**
   * Direct construction path for callers that already hold the dependencies. Keep the parameter
   * order aligned with the PlayerViewModel constructor.
   */
  public static PlayerViewModel newInstance(StreamRepository streamRepository,
      DeviceRepository deviceRepository, GetStreamSessionUseCase getStreamSessionUseCase) {
    return new PlayerViewModel(streamRepository, deviceRepository, getStreamSessionUseCase);
  }
}
