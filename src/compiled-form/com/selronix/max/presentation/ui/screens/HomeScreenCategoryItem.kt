/*
 * Renders one category row of a lazy list. It reads the category string at the given index,
 * remembers a click action bound to it, and passes that action with the player callback to
 * CategoryRow. Scope and index changes are folded into dirty first, so an unchanged item can skip
 * its body.
 */
package com.selronix.max.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class HomeScreenCategoryItem(
    private val items: List<Any?>,
    private val onNavigateToPlayer: Function0<Unit>,
    private val onNavigateToCategory: Function1<String, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma");
        var dirty: Int;
        // A zero slot means the caller does not know whether the value changed, so the composer
        // compares it and sets 4 (changed) or 2 (same).
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed;
        } else {
            dirty = changed;
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16);
        }
        // With changed 128 and scope and index unchanged, dirty is 128|2|16 = 146, which passes
        // the mask and skips. A changed index gives 162, which masks to 130, so the body runs.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd();
            return;
        }
        if (isTraceInProgress()) {
            traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
        }
        // Throws if index is outside items or the item is not a String.
        val category = items.get(index) as String;
        composer.startReplaceableGroup(-1025417423);
        sourceInformation(composer, "C*72@2424L34,69@2275L201:HomeScreen.kt#b1klv8");
        // Remember the click action, recreating it only when the callback or category changes
        composer.startReplaceableGroup(-587262709);
        sourceInformation(composer, "CC(remember):HomeScreen.kt#9igjgp");
        val invalid = composer.changed(onNavigateToCategory) or composer.changed(category);
        var remembered = composer.rememberedValue();
        if (invalid || remembered === Composer.Empty) {
            remembered = CategoryClickAction(onNavigateToCategory, category);
            composer.updateRememberedValue(remembered);
        }
        @Suppress("UNCHECKED_CAST")
        val onCategoryClick = remembered as Function0<Unit>;
        composer.endReplaceableGroup();
        CategoryRow(category, onNavigateToPlayer, onCategoryClick, composer, 0);
        composer.endReplaceableGroup();
        if (isTraceInProgress()) {
            traceEventEnd();
        }
    }
}
