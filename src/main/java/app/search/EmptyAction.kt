package app.search

/** The search bar's close: the screen is left. */
object EmptyAction : SearchEvent()
