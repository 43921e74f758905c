/*
 * Serializable bonus entry: its type, description, availability and owning card id.
 */
package family2

import java.io.Serializable

data class FamilyMemberBonus(
    val isAvailable: Boolean,
    val description: String,
    val type: BonusType,
    val cardId: String
) : Serializable
