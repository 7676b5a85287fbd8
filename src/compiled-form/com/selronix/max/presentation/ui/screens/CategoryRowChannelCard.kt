/*
 * Renders one channel card as a lazy-list item by passing the stored player callback to
 * ChannelCard. The scope and index it receives are not read, and trace events wrap the call only
 * while tracing is on.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CategoryRowChannelCard(
    private val onNavigateToPlayer: Function0<Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C274@8679L31:HomeScreen.kt#b1klv8");
        // Skips only when bit 0 of changed is clear, bit 7 is set and the composer allows
        // skipping: changed 128 skips, 129 runs.
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd();
            return;
        }
        if (isTraceInProgress()) {
            traceEventStart(-1958899485, changed, -1,
                    "com.selronix.max.presentation.ui.screens.CategoryRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:274)");
        }
        ChannelCard(onNavigateToPlayer, composer, 0);
        if (isTraceInProgress()) {
            traceEventEnd();
        }
    }
}
