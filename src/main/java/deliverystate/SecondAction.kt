package deliverystate

import app.events2.Action2

/** The delivery screen's time slot card was tapped: choose a time slot. */
object SecondAction : Action2
