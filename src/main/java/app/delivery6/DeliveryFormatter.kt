/*
 * Turns delivery dates and slots into display strings. Dates show a localized "today" for the
 * current day and otherwise use the day-of-week pattern, with the first letter capitalized. A slot
 * shows a minute count for Quick deliveries and a "from — to" time range for any other type.
 */
package app.delivery6

import android.content.Context
import app.delivery.model.DeliveryTime
import dates.DateUtils2
import delivery4.DeliveryAddress
import delivery4.DeliveryAreaInfo
import delivery4.Quick
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import ru.av.vkusomania.R

class DeliveryFormatter(
    val context: Context,
    private val dayOfWeekWithDayOfMonthDateFormat: DateFormat,
    val dayOfMonthDateFormat: DateFormat,
    val timeOnlyDateFormat: DateFormat,
) {
    /**
     * Groups digits by three with a space, for example 1234567 becomes "1 234 567".
     */
    val groupedNumberFormat = DecimalFormat("###,###", DecimalFormatSymbols().apply {
        groupingSeparator = ' '
    })

    /**
     * If the "today" resource string already starts with a capital, the titlecasing changes
     * nothing; a lowercase weekday from the date format gets its first letter capitalized.
     */
    fun formatDate(date: Date): String {
        val formatted =
            if (DateUtils2.isToday(date)) context.getString(R.string.today_capital_letter)
                else dayOfWeekWithDayOfMonthDateFormat.format(date)

        return formatted.replaceFirstChar { it.titlecase() }
    }

    /**
     * For Quick the deliveryTime argument is ignored. For every other type both branches give the
     * same range, such as "10:00 — 12:00" under an HH:mm time format.
     */
    fun formatDeliveryTime(deliveryTime: DeliveryTime, deliveryType: DeliveryAddress): String =
            when (deliveryType) {
                is Quick -> formatTimesCount(deliveryType)
                is DeliveryAreaInfo -> "${timeOnlyDateFormat.format(deliveryTime.dateFrom)} ${"\u2014"} ${timeOnlyDateFormat.format(deliveryTime.dateTo)}"
                // A shop's delivery (ShopDelivery) is by the slot's hours too.
                else -> "${timeOnlyDateFormat.format(deliveryTime.dateFrom)} ${"\u2014"} ${timeOnlyDateFormat.format(deliveryTime.dateTo)}"
            }

    /**
     * @return [Quick.minimalTime], or [Quick.deliveryTimeInMinutes] when it is absent,
     * formatted with the delivery time plurals in lower case
     */
    fun formatTimesCount(quick: Quick): String {
        // minimalTime takes priority when it is not null. For example, a value of 30 picks the
        // locale's plural form for 30 with 30 inserted, and the result is lowercased. If it is
        // null, deliveryTimeInMinutes is formatted the same way.
        val minTimeString = quick.minimalTime?.run {
                context.resources.getQuantityString(R.plurals.delivery_time, this, this).lowercase()
            } ?: context.resources.getQuantityString(R.plurals.delivery_time, quick.deliveryTimeInMinutes, quick.deliveryTimeInMinutes).lowercase()

        return minTimeString
    }
}
