/*
 * Remove event for one member model, equal to another OnRemove only when their models are equal.
 */
package member.invitation

class OnRemove(val uiModel: MemberInvitationUiModel) : MemberInvitationAction() {
    override fun equals(`object`: Any?): Boolean { val conforms = if (this === `object`) true else `object` is OnRemove && (uiModel == `object`.uiModel); return conforms }
    override fun hashCode(): Int { return uiModel.hashCode() }
    override fun toString(): String { return "OnRemove(uiModel=$uiModel)" }
}
