package dates

import java.util.Calendar
import java.util.Date

/** A date read by its calendar fields (SelectDateTextFormatter compares a day with today by them). */
class DateWrapper(private val date: Date) {
    private val calendar: Calendar = Calendar.getInstance().apply { time = date }

    fun dayOfMonth(): Int = calendar.get(Calendar.DAY_OF_MONTH)

    /** Zero-based, as Calendar counts months. */
    fun month(): Int = calendar.get(Calendar.MONTH)

    fun toDate(): Date = date
}
