/*
 * Renders the hero section at the top of the home list by handing both stored navigation callbacks
 * to HeroSection. The scope is not read, and trace events bracket the call only while tracing is
 * active.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class HomeScreenHeroItem(
    private val onNavigateToPlayer: Function0<Unit>,
    private val onNavigateToSchedules: Function0<Unit>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C56@1883L145:HomeScreen.kt#b1klv8");
        // Skips only when bit 0 of changed is clear, bit 4 is set and the composer allows
        // skipping: changed 16 skips, 17 runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd();
            return;
        }
        if (isTraceInProgress()) {
            traceEventStart(-776914614, changed, -1,
                    "com.selronix.max.presentation.ui.screens.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:56)");
        }
        HeroSection(onNavigateToPlayer, onNavigateToSchedules, composer, 0);
        if (isTraceInProgress()) {
            traceEventEnd();
        }
    }
}
