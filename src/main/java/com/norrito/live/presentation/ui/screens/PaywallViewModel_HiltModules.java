/*
 * Makes PaywallViewModel available to Hilt's view model lookup. BindsModule binds it into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule places the same name in a
 * key set.
 */
package com.norrito.live.presentation.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaywallViewModel_HiltModules {
  private PaywallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norrito.live.presentation.ui.screens.PaywallViewModel")
    public abstract ViewModel binds(PaywallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this in step with the StringKey on binds; both identify the same view model.
      return "com.norrito.live.presentation.ui.screens.PaywallViewModel";
    }
  }
}
