/*
 * Supplies PaymentRepository by resolving a PaymentService from its provider and handing it to
 * AppModule.INSTANCE.providePaymentRepository. Each get call repeats both steps, because nothing
 * is cached here. The static method serves callers that already hold a service.
 */
package com.norrito.live.di;

import com.norrito.live.data.api.PaymentService;
import com.norrito.live.domain.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidePaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final Provider<PaymentService> paymentServiceProvider;

  public AppModule_ProvidePaymentRepositoryFactory(
      Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentRepository get() {
    // The service is resolved first, and the repository is built only if that succeeds.
    return providePaymentRepository(paymentServiceProvider.get());
  }

  public static AppModule_ProvidePaymentRepositoryFactory create(
      Provider<PaymentService> paymentServiceProvider) {
    return new AppModule_ProvidePaymentRepositoryFactory(paymentServiceProvider);
  }

  public static PaymentRepository providePaymentRepository(PaymentService paymentService) {
    // checkNotNullFromProvides throws if the module returns null for the repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePaymentRepository(paymentService));
  }
}
