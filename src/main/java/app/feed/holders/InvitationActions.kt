package app.feed.holders

import app.events2.Action2
import app.invitation.OnInviteAccepted
import app.main.actions.AcceptInviteClicked
import app.main.actions.OnInviteDeclined

/**
 * The home feed's invitation block's answers as the feed's actions: accepting asks to confirm ([AcceptInviteClicked]),
 * declining is the feed's [OnInviteDeclined]; the info icon's tap goes on as it is.
 */
internal val INVITATION: (Action2) -> Action2? = { action ->
    when (action) {
        is OnInviteAccepted -> AcceptInviteClicked(action.id)
        is app.invitation.OnInviteDeclined -> OnInviteDeclined(action.id)
        else -> action
    }
}
