/*
 * Registers PaymentViewModel for Hilt's view model lookup. BindsModule enters the view model into
 * a ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * key set.
 */
package com.norrito.live.presentation.ui.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norrito.live.presentation.ui.payment.PaymentViewModel")
    public abstract ViewModel binds(PaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on binds, because the set entry and the map key name
      // the same view model.
      return "com.norrito.live.presentation.ui.payment.PaymentViewModel";
    }
  }
}
