package storeselect

import app.storeselect.ViewState

/** Nothing to show yet. */
object ViewStateReady : ViewState()

/** The store could not be loaded. */
object ViewStateError : ViewState()
