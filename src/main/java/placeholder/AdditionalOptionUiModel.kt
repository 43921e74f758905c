package placeholder

import app.events2.Action2

/** A tap on the partner card's placeholder or its add button: the user asks to add a partner card. */
object AdditionalOptionUiModel : Action2
