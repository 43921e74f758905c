/*
 * Holds special time slots, a loading flag, and boxed selected-day and opened-banner values.
 */
package ui.model3

import app.delivery.model.SpecialTimeslots

import app.rx.operators.ValueBox

data class SpecialTimeslotsFragmentModel(
    val timeSlots: SpecialTimeslots,
    val selectedDay: ValueBox<*>,
    val isLoading: Boolean,
    val openedPreorderBanner: ValueBox<*>
)
