/*
 * Serializable pair of a phone number and commentary text for an invitation.
 */
package family2

import java.io.Serializable

data class InvitationToFamily(
    val phoneNumber: String,
    val commentary: String
) : Serializable
