package app.search

/** The search field gained or lost the focus. */
data class FocusChangeEvent(val hasFocus: Boolean) : SearchFragmentEffect()
