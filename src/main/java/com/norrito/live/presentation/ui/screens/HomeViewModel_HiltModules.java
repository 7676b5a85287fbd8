/*
 * Registers HomeViewModel with Hilt in two halves. BindsModule maps its fully qualified class name
 * to the view model in a ViewModel map, and KeyModule contributes that name to a key set.
 */
package com.norrito.live.presentation.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norrito.live.presentation.ui.screens.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string has to match the StringKey on binds exactly, or the key set and the map would
      // name different entries.
      return "com.norrito.live.presentation.ui.screens.HomeViewModel";
    }
  }
}
