package app.addcard

import app.events2.Action2

/** The benefits alert's button on the add-card screen (mapped from the alert row's AlertClicked). */
object ContentResult : Action2
