/*
 * Exposes the PaywallViewModel key string as a Factory<String>, delegating to KeyModule.provide
 * and rejecting a null result.
 */
package com.norrito.live.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PaywallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaywallViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is loaded only on the first call to create, so the single shared factory is
   * built lazily under the JVM's class-initialization guarantees.
   */
  private static final class InstanceHolder {
    private static final PaywallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaywallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
