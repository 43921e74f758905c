package app.catalog.events

/** A change of the catalogue search's settings: category, query text, filters or sort. */
sealed class SearchEvent
