package app.navigation5

/** A click on the navigation bar (NavigationClickListener): ActionDefault for its start icon, ActionFirst for the other. */
sealed class ActionBase

object ActionDefault : ActionBase()

object ActionFirst : ActionBase()
