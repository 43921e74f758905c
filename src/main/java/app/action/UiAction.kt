package app.action

import app.events2.Action2

/**
 * A click of the loyalty feed (a mission, a widget) that the feed hands on as an action.
 */
abstract class UiAction : Action2
