/*
 * Maps a list index to the key of the item there.
 */
package com.norrito.live.presentation.ui.screens

private class IndexedItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any { override fun invoke(index: Int): Any { return key(items[index])

}
}
