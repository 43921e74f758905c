/*
 * Turns a tap into an invitation event for the view's action processor, chosen by the action code:
 * 0 accepts and 1 declines with the bound model's id, and any other code sends
 * OnInvitationClicked.
 */
package app.invitation

import android.view.View
import ru.av.widgets.invitation.InvitationView

internal class InvitationClickListener(
    private val view: InvitationView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACCEPT -> {
                // With no bound model there is no id, so the tap is ignored.
                val uiModel = view.uiModel ?: return
                view.actionProcessor?.handle(OnInviteAccepted(uiModel.id))
            }
            DECLINE -> {
                val uiModel = view.uiModel ?: return
                view.actionProcessor?.handle(OnInviteDeclined(uiModel.id))
            }
            else -> view.actionProcessor?.handle(OnInvitationClicked)
        }
    }

    companion object {
        private const val ACCEPT = 0
        private const val DECLINE = 1
    }
}
