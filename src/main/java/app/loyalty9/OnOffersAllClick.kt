package app.loyalty9

/** The offers carousel's "show all" on the loyalty feed: opens every offer. */
object OnOffersAllClick : ViewModelCallback()
