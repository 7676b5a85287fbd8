/*
 * Turns the Retrofit instance from its provider into a PaymentService through AppModule's provide
 * method. Like the content and stream services, it depends only on Retrofit.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.PaymentService;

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
public final class AppModule_ProvidePaymentServiceFactory implements Factory<PaymentService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvidePaymentServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentService get() {
    return providePaymentService(retrofitProvider.get());
  }

  public static AppModule_ProvidePaymentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvidePaymentServiceFactory(retrofitProvider);
  }

  public static PaymentService providePaymentService(Retrofit retrofit) {
    // A null service from the module is turned into an exception rather than handed on.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePaymentService(retrofit));
  }
}
