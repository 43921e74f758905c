package app.search

/** User's 18+ age confirmation answer. */
data class SaveUserAgeResponse(val isAdult: Boolean, val searchText: String) : SearchEvent()
