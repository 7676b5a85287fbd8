/*
 * An empty final class with no members, so it holds no state or behaviour.
 */
package com.norrito.live;

public final class NorritoLiveApp_ComponentTreeDeps {
}
