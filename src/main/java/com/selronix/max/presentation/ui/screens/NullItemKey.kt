/*
 * Returns null for any input. INSTANCE is one shared object exposed as a static field.
 */
package com.selronix.max.presentation.ui.screens

class NullItemKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullItemKey()
    }
}
