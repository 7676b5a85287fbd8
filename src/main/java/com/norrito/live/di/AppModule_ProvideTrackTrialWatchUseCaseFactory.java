/*
 * Supplies a TrackTrialWatchUseCase to the injection graph by taking a StreamRepository from a
 * provider and passing it to the provider method on the AppModule singleton. Instances are made
 * through create, and get asks the provider for a repository on every call.
 */
package com.norrito.live.di;

import com.norrito.live.domain.repository.StreamRepository;
import com.norrito.live.domain.usecase.TrackTrialWatchUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackTrialWatchUseCaseFactory implements Factory<TrackTrialWatchUseCase> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  public AppModule_ProvideTrackTrialWatchUseCaseFactory(
      Provider<StreamRepository> streamRepositoryProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public TrackTrialWatchUseCase get() {
    return provideTrackTrialWatchUseCase(streamRepositoryProvider.get());
  }

  public static AppModule_ProvideTrackTrialWatchUseCaseFactory create(
      Provider<StreamRepository> streamRepositoryProvider) {
    return new AppModule_ProvideTrackTrialWatchUseCaseFactory(streamRepositoryProvider);
  }

  public static TrackTrialWatchUseCase provideTrackTrialWatchUseCase(
      StreamRepository streamRepository) {
    // checkNotNullFromProvides throws if AppModule returns null, so a null use case never enters
    // the graph.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTrackTrialWatchUseCase(streamRepository));
  }
}
