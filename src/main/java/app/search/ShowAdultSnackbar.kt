/*
 * Effect asking the screen to show the adult snackbar for a query.
 */
package app.search

data class ShowAdultSnackbar(val searchText: String) : SearchFragmentEffect()
