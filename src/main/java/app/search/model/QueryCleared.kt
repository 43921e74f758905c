package app.search.model

/** The query was cleared. */
object QueryCleared : SearchEvent()
