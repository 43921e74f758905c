package app.storeselect

import app.events2.Action2
import updates.MessageFragmentAction

/** The store card's clear button, as the panel takes it. */
object ClickResult : Action2

/** A button of the region change alert ([updates.CheckedResult]: go on in the store's region). */
data class RegionChangeAlertAction(val action: MessageFragmentAction) : Action2
