package app.family.invitation

/** The invitations screen's "add to the family" button. */
object AddMember : CardEvent()
