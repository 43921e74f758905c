/*
 * Turns a date into a label: one string resource for today, another for yesterday, otherwise the
 * injected day-with-month format; today is checked first.
 */
package app.format

import android.content.Context
import dates.DateUtils2
import java.text.DateFormat
import java.util.Date
import ru.av.vkusomania.R

class DateLabelFormatter(
    private val context: Context,
    private val dayWithMonthFormat: DateFormat
) {

    fun mapDate(source: Date): String {
        return when {
            DateUtils2.isToday(source) -> context.getString(R.string.title_last_operation_text)
            DateUtils2.isYesterday(source) -> context.getString(R.string.yesterday)
            else -> dayWithMonthFormat.format(source)
        }
    }

}
