package solmetec

import events.EventProvider

/** Hands the date picked in a DatePickerDialog to the screen that opened it, as an event. */
class DatePickerHandler(val owner: EventProvider)
