/*
 * Maps a list index to the content type of the schedule item stored there.
 */
package com.norrito.live.presentation.ui.screens

import com.norrito.live.domain.model.ScheduleItem

internal class ScheduleContentTypeLambda(
    private val contentType: (ScheduleItem) -> Any?,
    private val items: List<ScheduleItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
