package app.search3

/** The assistant's "clear" on the search history. */
object ClearHistoryClicked : OrderActionResult()
