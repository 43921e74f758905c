package app.counter

/**
 * The home feed's network source as the repositories and their factories hand it on; its
 * implementation (CounterApiHolder) holds the widget api.
 */
interface HomeFeedSource
