package app.search.state

import app.search.model.SearchEvent
import bonus.account.UserTheme

/** A query event of the search bar with the loading flag and the user's theme, as the results' screen combines them. */
data class SearchCombination(val searchEvent: SearchEvent, val showFilters: Boolean, val items: UserTheme)
