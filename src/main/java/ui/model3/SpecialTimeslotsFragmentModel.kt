package ui.model3

import app.delivery.model.GartaBex

import app.rx.operators.ValueBox

/**
 * Immutable screen state; produce updated states with copy() rather than mutating.
 */
data class GartaBexFragmentModel(
    val timeSlots: GartaBex,
    val selectedDay: ValueBox<*>,
    val isLoading: Boolean,
    val openedCyraZo: ValueBox<*>
)
