/*
 * Draws one date entry of a lazy list, shown as selected when its day matches the shared
 * selectedDate, and stores its date there on click.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateItemContent(
    private val items: List<Date>,
    private val selectedDate: MutableState<Date>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {

        val date = items[index]

        // Dates are matched by calendar day
        val dateKey =
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(date)

        // Both keys use the same pattern, so a date at 09:00 and a selection at 21:00 on one day
        // compare equal.
        val currentKey =
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(selectedDate.value)

        val isSelected =
            dateKey == currentKey

        // Keyed on date, so the same click lambda is kept until this slot's date changes.
        val onClick = remember(date) {
            { selectedDate.value = date }
        }

        ModernDateItem(
            date = date,
            isSelected = isSelected,
            onClick = onClick
        )
    }
}
