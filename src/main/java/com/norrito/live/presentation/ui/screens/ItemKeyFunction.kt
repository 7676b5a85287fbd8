/*
 * Turns a per-item key lambda into one that takes a list index.
 */
package com.norrito.live.presentation.ui.screens

internal class ItemKeyFunction(
  private val key: (Any?) -> Any,
  private val items: List<Any?>
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
