package questitems

import app.events2.Action2
import app.feed.ui.SubscribedUiModel

/** A tap on a quest the user has joined. */
data class ClickOnSubscribed(val item: SubscribedUiModel) : Action2
