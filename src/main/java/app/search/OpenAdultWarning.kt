package app.search

/** Requests the adult content warning for the given search text. */
data class OpenAdultWarning(val searchText: String) : SearchEvent()
