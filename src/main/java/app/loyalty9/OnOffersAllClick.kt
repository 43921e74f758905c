package app.loyalty9

/** "All offers" in the feed's offers block: opens the offers screen on its ALL tab. */
data object OnOffersAllClick : ViewModelCallback()
