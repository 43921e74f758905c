package app.familymember

import app.family.invitation.InvitationState
import app.family.items.InvitationSectionHeader
import family2.FamilyMember
import family2.FamilyMemberStatus
import loyalty.items.FamilyMemberUiModel
import ru.av.vkusomania.R

/**
 * Holds the mapper from family members to member UI models, and makes the invitations list of the members:
 * those who accepted, then those invited, each under its header.
 *
 * @property familyMemberToMemberUiModel family member to member UI model mapper
 */
class MemberUiHolder(val familyMemberToMemberUiModel: (FamilyMember) -> FamilyMemberUiModel) {

    fun map(members: List<FamilyMember>): InvitationState {
        val (accepted, sent) = members.partition { it.status == FamilyMemberStatus.CONFIRMED }
        return InvitationState(
            listOf(InvitationSectionHeader(R.string.invitation_settings_screen_header_accepted_invitations_title)) +
                accepted.map(familyMemberToMemberUiModel) +
                InvitationSectionHeader(R.string.invitation_settings_screen_header_sent_invitations_title) +
                sent.map(familyMemberToMemberUiModel),
            true,
        )
    }
}
