/*
 * Declares the one method through which SingletonC fills NorritoLiveApp's injected members.
 */
package com.norrito.live;

public interface NorritoLiveApp_GeneratedInjector {
  void injectNorritoLiveApp(NorritoLiveApp norritoLiveApp);
}
