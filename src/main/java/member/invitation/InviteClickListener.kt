/*
 * Turns a click into an OnRemove or OnInvite event for the bound model, chosen by index.
 */
package member.invitation

import android.view.View
import ru.av.widgets.galvolor.GalvoLorView

class InviteClickListener(val view: GalvoLorView, val uiModel: MemberInvitationUiModel, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 removes the member, any other index invites
        when (index) {
            // When no actionProcessor is set, the safe call skips handling, so the click does
            // nothing.
            0 -> view.actionProcessor?.handle(OnRemove(uiModel))
            else -> view.actionProcessor?.handle(OnInvite(uiModel))
        }
    }

}
