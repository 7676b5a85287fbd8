/*
 * Turns the Retrofit instance from its provider into a StreamService via AppModule's provide
 * method. In the shown classes, the result feeds the stream repository factory.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.StreamService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideStreamServiceFactory implements Factory<StreamService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideStreamServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreamService get() {
    return provideStreamService(retrofitProvider.get());
  }

  public static AppModule_ProvideStreamServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideStreamServiceFactory(retrofitProvider);
  }

  public static StreamService provideStreamService(Retrofit retrofit) {
    // A null service from the module is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStreamService(retrofit));
  }
}
