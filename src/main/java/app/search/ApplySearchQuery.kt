package app.search

/**
 * Set user's query to search bar
 * @param clearFocus: Move current focus out of EditText.
 */
data class ApplySearchQuery(
    val text: String,
    val clearFocus: Boolean = false,
    val emitTextChangeEvent: Boolean = true,
) : SearchFragmentEffect()
