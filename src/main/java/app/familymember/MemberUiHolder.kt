package app.familymember

import androidx.emoji2.text.q_2

/**
 * Holds the mapper from family members to member UI models.
 *
 * @property familyMemberToMemberUiModel family member to member UI model mapper
 */
class MemberUiHolder(val familyMemberToMemberUiModel: q_2)
