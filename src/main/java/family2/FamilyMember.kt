/*
 * Immutable, serializable record of one family member: names, phone, photo, card, status, removal
 * flag and bonuses.
 */
package family2

import java.io.Serializable

data class FamilyMember(
    val bonuses: List<FamilyMemberBonus>,
    val firstName: String?,
    val middleName: String?,
    val phoneNumber: String,
    val photoUrl: String?,
    val cardId: String,
    val status: FamilyMemberStatus,
    val isRemoved: Boolean
) : Serializable
