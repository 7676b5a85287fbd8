/*
 * Renders a single action chip inside the quick-actions row, wired to the stored schedules
 * callback, with the same skip and tracing steps as the other item bodies.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class QuickActionsChipItem(
    private val onSchedulesClick: Function0<Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C135@4362L50:HomeScreen.kt#b1klv8");
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd();
            return;
        }
        if (isTraceInProgress()) {
            traceEventStart(-1446456687, changed, -1,
                    "com.selronix.max.presentation.ui.screens.QuickActionsRow.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:135)");
        }
        // 54 marks the first two arguments, the constant label and the true flag, as static, so
        // ActionChip need not compare them.
        ActionChip("Mechi Za Leo", true, onSchedulesClick, composer, 54);
        if (isTraceInProgress()) {
            traceEventEnd();
        }
    }
}
