package zallavex

import app.events2.Action2

/** The punch card list's actions. */
abstract class PunchCardAction : Action2

/** The navigation bar's back tap. */
object PunchListBackClicked : PunchCardAction()
