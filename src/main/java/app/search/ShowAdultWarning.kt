package app.search

/** Show the adult content warning. */
data class ShowAdultWarning(val searchText: String) : SearchFragmentEffect()
