package app.search.screens

import app.navigation2.ScreenKey
import app.screen.provider.ScreenProvider
import app.search4.SearchResultScreenArguments

// The search's inner screens, which the search view model opens in its container (the catalogue's
// screen provider members, which the tree does not hold).

fun ScreenProvider.searchAssistantScreen(): ScreenKey = SearchAssistantScreen()

fun ScreenProvider.searchResultScreen(arguments: SearchResultScreenArguments): ScreenKey = SearchResultScreen(arguments)
