package app.loyalty9

import app.events2.Action2

/** The loyalty feed's carousel taps, each with the carousel's own action. */
sealed class Click : ViewModelCallback() {

    /** A tap in the news block [serverId]. */
    data class News(val serverId: String, val action: Action2) : Click()
}
