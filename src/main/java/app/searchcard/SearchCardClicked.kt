package app.searchcard

import app.events2.Action2

/** A tap on the navigation bar's search card. */
object SearchCardClicked : Action2
