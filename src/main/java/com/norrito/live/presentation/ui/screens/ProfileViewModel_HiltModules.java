/*
 * Registers ProfileViewModel with Hilt in two halves. BindsModule maps its fully qualified class
 * name to the view model in a ViewModel map, and KeyModule contributes the same name to a key set.
 */
package com.norrito.live.presentation.ui.screens;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.norrito.live.presentation.ui.screens.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Keep this identical to the StringKey on binds; a mismatch would leave the key set and the
      // map naming different entries.
      return "com.norrito.live.presentation.ui.screens.ProfileViewModel";
    }
  }
}
