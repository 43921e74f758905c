package app.search.model

/** The assistant's product list came back empty. */
object EmptyStateEvent : SearchEvent()
