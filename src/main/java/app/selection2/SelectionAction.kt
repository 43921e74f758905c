package app.selection2

import app.events2.Action2

/** A place chosen on the delivery screen: a store or an address. */
sealed class SelectionAction : Action2
