/*
 * Tells whether a date is today, tomorrow or yesterday in the device's default time zone by
 * counting whole calendar days between the date's midnight and today's midnight.
 */
package dates

import java.util.Calendar
import java.util.Date

/** Which day a date falls on, counted from today in the device's time zone. */
object DateUtils2 {
    @JvmStatic
    fun isToday(date: Date): Boolean = daysFromToday(date) == 0

    @JvmStatic
    fun isTomorrow(date: Date): Boolean = daysFromToday(date) == 1

    @JvmStatic
    fun isYesterday(date: Date): Boolean = daysFromToday(date) == -1

    /**
     * Steps the date's midnight one day at a time toward today's and stops once it is more than a
     * day away, so the result is only -2 to 2; a date three days ahead returns 2.
     */
    private fun daysFromToday(date: Date): Int {
        val today = startOfDay(Calendar.getInstance())
        val day = startOfDay(Calendar.getInstance().apply { time = date })
        var days = 0
        while (day.before(today)) { day.add(Calendar.DAY_OF_YEAR, 1); days--; if (days < -1) return days }
        while (day.after(today)) { day.add(Calendar.DAY_OF_YEAR, -1); days++; if (days > 1) return days }
        return days
    }

    private fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
