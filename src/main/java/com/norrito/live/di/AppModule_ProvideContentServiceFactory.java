/*
 * Turns the Retrofit instance from the held provider into a ContentService through AppModule's
 * provide method. The static provideContentService lets a caller skip the provider when a Retrofit
 * is already in hand.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.ContentService;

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
public final class AppModule_ProvideContentServiceFactory implements Factory<ContentService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideContentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentService get() {
    return provideContentService(retrofitProvider.get());
  }

  public static AppModule_ProvideContentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideContentServiceFactory(retrofitProvider);
  }

  public static ContentService provideContentService(Retrofit retrofit) {
    // A null from the module becomes an exception here instead of a null binding.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideContentService(retrofit));
  }
}
