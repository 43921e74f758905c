/*
 * Card event carrying the UI model of one family member.
 */
package app.family.invitation

import loyalty.items.FamilyMemberUiModel

data class OpenMemberDetails(val member: FamilyMemberUiModel) : CardEvent()
