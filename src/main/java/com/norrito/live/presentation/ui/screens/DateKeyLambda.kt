/*
 * Maps a list index to the non-null key of the date there.
 */
package com.norrito.live.presentation.ui.screens

import java.util.Date

internal class DateKeyLambda(
    private val key: (Date) -> Any,
    private val items: List<Date>
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(items[index])
}
