/*
 * Binds one category to the navigation callback, giving a no-argument action that navigates to
 * that category.
 */
package com.norrito.live.presentation.ui.screens

internal class CategoryClickAction(
    private val onNavigateToCategory: Function1<String, Unit>,
    private val category: String
) : Function0<Unit> {
    override fun invoke() {
        onNavigateToCategory.invoke(category)
    }
}
