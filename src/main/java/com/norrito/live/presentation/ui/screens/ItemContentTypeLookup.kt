/*
 * Maps a list index to a content type by applying contentType to the item at that index. An index
 * outside objectList throws.
 */
package com.norrito.live.presentation.ui.screens

class ItemContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val objectList: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(objectList.get(index))
    }
}
