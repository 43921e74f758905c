package app.search.presentation

import app.events2.Action2

/** An action of the search results' screen that its view model takes (a taps chip clicked, ...). */
abstract class SearchAction : Action2
