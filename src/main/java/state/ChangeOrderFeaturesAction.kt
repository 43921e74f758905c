package state

import app.events2.Action2

/** A tap on the checkout's order options row: the options screen opens. */
object ChangeOrderFeaturesAction : Action2
