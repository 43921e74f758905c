package app.searchcard

import app.events2.Action2

/** A tap on the search card of a navigation bar (SearchCardView hands it to its action processor). */
object SearchCardClicked : Action2
