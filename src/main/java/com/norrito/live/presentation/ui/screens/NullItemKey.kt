package com.norrito.live.presentation.ui.screens

// Default content type for list items: every item gets null.
internal object NullItemKey : (Any?) -> Any? { override fun invoke(item: Any?): Any? { return null

}
}
