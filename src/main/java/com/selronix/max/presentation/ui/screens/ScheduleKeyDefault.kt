package com.selronix.max.presentation.ui.screens

import com.selronix.max.domain.model.ScheduleItem

/**
 * Returns null for every item, meaning the item supplies no key or content type.
 */
private object ScheduleKeyDefault : (ScheduleItem) -> Any? {
    override fun invoke(item: ScheduleItem): Nothing? = null
}
