/*
 * Builds PaymentViewModel instances for the injection graph from three repository providers:
 * payment, device and content. The factory holds the providers. get asks each one for a
 * repository, in that order, and passes them to newInstance, which calls the view model
 * constructor directly.
 */
package com.norrito.live.presentation.ui.payment;

import com.norrito.live.domain.repository.ContentRepository;
import com.norrito.live.domain.repository.DeviceRepository;
import com.norrito.live.domain.repository.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<PaymentRepository> paymentRepoProvider;

  private final Provider<DeviceRepository> deviceRepoProvider;

  private final Provider<ContentRepository> contentRepoProvider;

  public PaymentViewModel_Factory(Provider<PaymentRepository> paymentRepoProvider,
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<ContentRepository> contentRepoProvider) {
    this.paymentRepoProvider = paymentRepoProvider;
    this.deviceRepoProvider = deviceRepoProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Every call asks each provider again, so whether two view models share a repository depends
    // on how those providers are scoped.
    return newInstance(paymentRepoProvider.get(), deviceRepoProvider.get(), contentRepoProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<PaymentRepository> paymentRepoProvider,
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<ContentRepository> contentRepoProvider) {
    return new PaymentViewModel_Factory(paymentRepoProvider, deviceRepoProvider, contentRepoProvider);
  }

  /**
   * Static entry point that skips the providers; the argument order must match the
   * PaymentViewModel constructor.
   */
  public static PaymentViewModel newInstance(PaymentRepository paymentRepo,
      DeviceRepository deviceRepo, ContentRepository contentRepo) {
    return new PaymentViewModel(paymentRepo, deviceRepo, contentRepo);
  }
}
