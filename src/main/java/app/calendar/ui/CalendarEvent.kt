package app.calendar.ui

import app.events2.Action2

/** What the calendar reports: a day tapped, its button tapped, its out-of-stock warning tapped. */
sealed class CalendarEvent : Action2 {
    object ButtonClicked : CalendarEvent()

    object OutOfStockWarningClicked : CalendarEvent()
}
