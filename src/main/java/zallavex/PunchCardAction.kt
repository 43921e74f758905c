package zallavex

import app.events2.Action2

/** The punch card list's actions. */
abstract class PunchCardAction : Action2
