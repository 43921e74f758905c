package address.search

import app.events2.Action2

/** What the address search screen sends its view model (an [Action2], as its search field and rows hand them on). */
abstract class SearchScreenAction : Action2
