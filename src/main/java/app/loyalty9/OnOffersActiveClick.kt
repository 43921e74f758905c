package app.loyalty9

/** "My offers" in the feed's offers block: opens the offers screen on its ACTIVE tab. */
data object OnOffersActiveClick : ViewModelCallback()
