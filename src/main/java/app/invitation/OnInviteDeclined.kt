/*
 * Invitation event carrying the id of the invite being declined.
 */
package app.invitation

data class OnInviteDeclined(val id: String) : InvitationEvent()
