/*
 * Calendar event raised with the whole model of the day that was clicked.
 */
package app.calendar.ui

data class OnDayClicked(val item: DayUiModel): CalendarEvent()
