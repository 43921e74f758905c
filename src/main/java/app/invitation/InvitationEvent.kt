package app.invitation

import app.events2.Action2

/** The family invitation's answers (accepted, declined). */
abstract class InvitationEvent : Action2
