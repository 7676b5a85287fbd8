/*
 * Produces a GetStreamSessionUseCase by resolving the StreamRepository provider and passing the
 * result to AppModule's provide method. Among the shown factories, the stream repository itself
 * needs a StreamService and a DeviceRepository. Resolving the use case can therefore reach down
 * through those providers as well.
 */
package com.norrito.live.di;

import com.norrito.live.domain.repository.StreamRepository;
import com.norrito.live.domain.usecase.GetStreamSessionUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideGetStreamSessionUseCaseFactory implements Factory<GetStreamSessionUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public AppModule_ProvideGetStreamSessionUseCaseFactory(
      Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public GetStreamSessionUseCase get() {
    // The repository is resolved on every call, since this class holds no instance of its own.
    return provideGetStreamSessionUseCase(streamRepositoryProvider.get());
  }

  public static AppModule_ProvideGetStreamSessionUseCaseFactory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new AppModule_ProvideGetStreamSessionUseCaseFactory(streamRepositoryProvider);
  }

  public static GetStreamSessionUseCase provideGetStreamSessionUseCase(
      StreamRepository streamRepository) {
    // A null use case from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGetStreamSessionUseCase(streamRepository));
  }
}
