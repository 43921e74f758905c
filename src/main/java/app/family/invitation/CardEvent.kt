package app.family.invitation

import app.events2.Action2

/** The family invitation settings' card events (undo, open a member). */
abstract class CardEvent : Action2
