package deliverystate

import app.events2.Action2

/** The delivery screen's warning was tapped: show the products unavailable for delivery. */
object DefaultAction : Action2
