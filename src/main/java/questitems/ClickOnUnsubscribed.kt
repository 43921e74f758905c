package questitems

import app.events2.Action2
import app.feed.ui.UnsubscribedDetails

/** A tap on a quest the user has not joined. */
data class ClickOnUnsubscribed(val item: UnsubscribedDetails) : Action2
