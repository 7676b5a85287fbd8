/*
 * Maps a list index to the content type of the date stored there.
 */
package com.norrito.live.presentation.ui.screens

import java.util.Date

internal class DateContentTypeLambda(
    private val contentType: (Date) -> Any?,
    private val items: List<Date>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
