package app.ui.model

import app.events2.Action2

/** A tap on a header's action (its button or its text with an icon), as HeaderClickListener sends it. */
object HeaderAction : Action2

/** A tap on the header itself. */
object HeaderSelection : Action2
