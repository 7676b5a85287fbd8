/*
 * Maps a list index to whatever key returns for the item at that index. The result is never null.
 */
package com.norrito.live.presentation.ui.screens

class ItemKeyLookup(
    private val key: Function1<Any?, Any>,
    private val objectList: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(objectList.get(index))
    }
}
