/*
 * Invitation event carrying the id of the invite being accepted.
 */
package app.invitation

data class OnInviteAccepted(val id: String) : InvitationEvent()
