/*
 * Renders the quick-actions row as a lazy-list item by forwarding the stored schedules callback to
 * QuickActionsRow. The scope is unused, and trace events wrap the call only while tracing is on.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class HomeScreenQuickActionsItem(
    private val onNavigateToSchedules: Function0<Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C64@2116L57:HomeScreen.kt#b1klv8");
        // Bit 4 set with bit 0 clear lets an unchanged call return at once when the composer is
        // skipping: 16 skips, 17 runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd();
            return;
        }
        if (isTraceInProgress()) {
            traceEventStart(489156171, changed, -1,
                    "com.selronix.max.presentation.ui.screens.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:64)");
        }
        QuickActionsRow(onNavigateToSchedules, composer, 0);
        if (isTraceInProgress()) {
            traceEventEnd();
        }
    }
}
