/*
 * Declares the one method that the activity component (ActivityC) implements to fill
 * MainActivity's injected fields.
 */
package com.norrito.live;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
