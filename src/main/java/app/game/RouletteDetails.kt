package app.game

import app.loyalty3.ContentDetails

/** A roulette game's details, for a user who has joined it or not yet. */
abstract class RouletteDetails : ContentDetails() {
    abstract val isSubscribed: Boolean
    abstract val backgroundColor: String?
    abstract val textColor: String
    abstract val info: RouletteInfo
    abstract val title: String?

    abstract fun isCanBuyAttempts(): Boolean

    abstract fun isCanSubscribe(): Boolean
}
