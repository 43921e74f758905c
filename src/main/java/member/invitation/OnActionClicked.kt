/*
 * Event carrying one MemberInvitationActionUiModel, with equality and hash taken from that model
 * alone, so events with equal models match.
 */
package member.invitation

import app.galvolor.MemberInvitationActionUiModel

class OnActionClicked(val action: MemberInvitationActionUiModel) : MemberInvitationAction() {
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else (`object` is OnActionClicked) && (action == `object`.action); return conforms }
    override fun hashCode(): Int { return action.hashCode() }
    override fun toString(): String { return "OnActionClicked(action=$action)" }
}
