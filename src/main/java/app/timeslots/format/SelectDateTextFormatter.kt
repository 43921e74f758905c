/*
 * Builds the date button label. With no date it is a prompt string. When the date's day of month
 * and month match the current ones, the formatted date is wrapped in a today string. Otherwise it
 * is the date formatted alone with the injected SimpleDateFormat.
 */
package app.timeslots.format

import android.content.Context
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import dates.DateWrapper
import ru.av.vkusomania.R

internal class SelectDateTextFormatter(
    private val context: Context,
    private val dayWithMonthDateFormat: SimpleDateFormat
) {

    fun formatDate(date: Date?): String {
        val selectedDate = date?.let { DateWrapper(it) }
        // The current date is read from the clock on each call.
        val today = DateWrapper(Date())
        return if (selectedDate == null) {
            context.getString(R.string.timeslots_button_select_date)
        } else if (selectedDate.dayOfMonth() == today.dayOfMonth() && selectedDate.month() == today.month()) {
            context.getString(
                R.string.timeslots_button_select_date_today,
                dayWithMonthDateFormat.format(selectedDate.toDate())
            )
        } else {
            dayWithMonthDateFormat.format(selectedDate.toDate())
        }
    }
}
