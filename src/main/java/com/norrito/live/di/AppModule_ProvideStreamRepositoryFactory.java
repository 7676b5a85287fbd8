/*
 * Builds a StreamRepository from two dependencies, a StreamService and a DeviceRepository, each
 * drawn from its own provider. The static provideStreamRepository performs the module call and
 * null check. The result is the input the use-case factory asks for in the shown classes.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.StreamService;
import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.StreamRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideStreamRepositoryFactory implements Factory<StreamRepository> {
  private final Provider<StreamService> streamServiceProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public AppModule_ProvideStreamRepositoryFactory(
      Provider<StreamService> streamServiceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.streamServiceProvider = streamServiceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public StreamRepository get() {
    // Java evaluates the arguments left to right, so the stream service is fetched before the
    // device repository. If either provider throws, the repository is not built.
    return provideStreamRepository(streamServiceProvider.get(), deviceRepositoryProvider.get());
  }

  public static AppModule_ProvideStreamRepositoryFactory create(
      Provider<StreamService> streamServiceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    // Provider order must match the constructor: stream service first, then device repository.
    return new AppModule_ProvideStreamRepositoryFactory(streamServiceProvider, deviceRepositoryProvider);
  }

  public static StreamRepository provideStreamRepository(StreamService streamService,
      DeviceRepository deviceRepository) {
    // Throws if AppModule returns null, so no null StreamRepository enters the graph.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStreamRepository(streamService, deviceRepository));
  }
}
