/*
 * Builds PaymentViewModel instances through Dagger's Factory interface from three providers, one
 * each for the payment, device and content repositories. The constructor or the static create
 * method stores the providers. Each get call then resolves all three and hands them to
 * newInstance, which calls the view-model constructor directly.
 */
package com.selronix.max.presentation.ui.payment;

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

  /**
   * Every call builds a new view model. Java evaluates the arguments left to right, so the payment
   * provider is asked first, then device, then content.
   */
  @Override
  public PaymentViewModel get() {
    return newInstance(paymentRepoProvider.get(), deviceRepoProvider.get(), contentRepoProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<PaymentRepository> paymentRepoProvider,
      Provider<DeviceRepository> deviceRepoProvider,
      Provider<ContentRepository> contentRepoProvider) {
    return new PaymentViewModel_Factory(paymentRepoProvider, deviceRepoProvider, contentRepoProvider);
  }

  /**
   * Lets callers that already hold the repositories bypass the providers. The argument order must
   * match the PaymentViewModel constructor.
   */
  public static PaymentViewModel newInstance(PaymentRepository paymentRepo,
      DeviceRepository deviceRepo, ContentRepository contentRepo) {
    return new PaymentViewModel(paymentRepo, deviceRepo, contentRepo);
  }
}
