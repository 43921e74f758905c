package app.cartalert

import app.events2.Action2

/** The action button of an alert (AlertView) was clicked; [id] is its model's id. */
data class AlertClicked(val id: String) : Action2
