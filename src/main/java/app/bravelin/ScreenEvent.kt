package app.bravelin

import app.events2.Action2

/** The click on an empty-stub view's button, with the error the view showed. */
data class ScreenEvent(val newState: ErrorType?) : Action2
