package deliverystate

import app.events2.Action2

/** The delivery screen's address card was tapped: choose another address. */
object FirstAction : Action2
