/*
 * Invite event for one member model; two events are equal exactly when their models are equal, and
 * they then hash the same.
 */
package member.invitation

class OnInvite(val uiModel: MemberInvitationUiModel) : MemberInvitationAction() {
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is OnInvite && (uiModel == `object`.uiModel); return conforms }
    override fun hashCode(): Int { return uiModel.hashCode() }
    override fun toString(): String { return "OnInvite(uiModel=$uiModel)" }
}
