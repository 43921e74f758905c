package app.family.invitation

import members.FamilyMember

/**
 * A card event that carries the whole member rather than an id.
 */
data class OpenMemberDetails(val member: FamilyMember) : CardEvent()
