package app.invitation

/** A tap on the invitation's info icon. */
object OnInvitationClicked : InvitationEvent()
