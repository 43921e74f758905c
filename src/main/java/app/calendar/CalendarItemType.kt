package app.calendar

/** The calendar list's view types (CalendarItemAdapter answers an item's ordinal; the holders' factory reads it back). */
enum class CalendarItemType { WEEK_DAY, MONTH, DAY, OUT_OF_STOCK, BUTTON }
