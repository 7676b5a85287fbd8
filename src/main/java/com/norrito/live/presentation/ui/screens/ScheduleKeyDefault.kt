/*
 * Schedule item key function that yields null for every item.
 */
package com.norrito.live.presentation.ui.screens

import com.norrito.live.domain.model.ScheduleItem

internal object ScheduleKeyDefault : (ScheduleItem) -> Any? {
    override fun invoke(item: ScheduleItem): Nothing? = null
}
