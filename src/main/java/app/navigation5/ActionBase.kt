package app.navigation5

/** A click on the navigation bar (NavigationClickListener): ActionDefault for its start icon, ActionFirst for the other. */
sealed class ActionBase : app.events2.Action2

object ActionDefault : ActionBase()

object ActionFirst : ActionBase()
