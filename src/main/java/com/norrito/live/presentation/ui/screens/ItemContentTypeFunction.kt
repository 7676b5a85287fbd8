/*
 * Turns a per-item content-type lambda into one that takes a list index.
 */
package com.norrito.live.presentation.ui.screens

internal class ItemContentTypeFunction(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
