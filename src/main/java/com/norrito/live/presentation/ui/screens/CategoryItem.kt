/*
 * Renders one category row in a lazy list, using the String at the given index of items as the
 * category name.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each entry must be a String, or the cast fails; view-all passes that name to
 * onNavigateToCategory.
 */
internal class CategoryItem(private val items: List<Any>, private val onNavigateToPlayer: () -> Unit, private val onNavigateToCategory: (String) -> Unit) : @Composable (LazyItemScope, Int) -> Unit { @Composable override fun invoke(scope: LazyItemScope, index: Int) = with (items[index] as String) { CategoryRow(
        category = this,
        onChannelClick = onNavigateToPlayer,
        onViewAllClick = { onNavigateToCategory(this) }
    )

}
}
