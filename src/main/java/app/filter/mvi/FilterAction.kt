package app.filter.mvi

import app.events2.Action2

/** A user action on the filters screen. */
sealed class FilterAction : Action2
