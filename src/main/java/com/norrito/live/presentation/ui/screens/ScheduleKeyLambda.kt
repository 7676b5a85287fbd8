/*
 * Maps a list index to the non-null key of the schedule item stored there.
 */
package com.norrito.live.presentation.ui.screens

import com.norrito.live.domain.model.ScheduleItem

internal class ScheduleKeyLambda(
    private val key: (ScheduleItem) -> Any,
    private val items: List<ScheduleItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(items[index])
}
