/*
 * Date key function that returns null for every date given.
 */
package com.norrito.live.presentation.ui.screens

import java.util.Date

internal object DateKeyDefault : (Date) -> Any? {
    override fun invoke(item: Date): Nothing? = null
}
