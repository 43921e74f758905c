package member.invitation

import app.events2.Action2

/** A family member card's actions (GalvoLorView): remove, invite, an ability tapped. */
abstract class MemberInvitationAction : Action2
