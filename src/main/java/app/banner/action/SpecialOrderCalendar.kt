package app.banner.action

import android.content.Context
import android.os.Parcelable
import android.text.format.DateUtils
import app.calendar.ui.ButtonUiModel
import app.calendar.ui.DayUiModel
import app.calendar.ui.ItemListUiModel
import app.calendar.ui.MonthUiModel
import app.calendar.ui.OutOfStockWarningUiModel
import app.calendar.ui.WeekDayUiModel
import app.delivery.model.SpecialOrderDay
import app.delivery.model.TimeSlot
import app.timeslots.format.SelectDateTextFormatter
import org.joda.time.LocalDate
import ru.av.vkusomania.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Draws the special order calendar (CalendarTimeSlotsView's list) in the shapes its holders bind: the week days' row
 * (Monday first, a seventh of the row each), then each month that has a day on offer, under its name, in whole weeks
 * from the first offered day's week to the last one's; a day the store offers (its first slot) is enabled, any other
 * day is drawn disabled, and so is a day of the next or the previous month in a month's first or last week. The picked
 * day stands out. Below: the out-of-stock warning, shown when the picked day lacks products, and the button, which names
 * the picked day and is enabled once one is picked.
 */
class SpecialOrderCalendar(private val context: Context) {

    private val formatter = SelectDateTextFormatter(context, SimpleDateFormat("d MMMM", Locale.getDefault()))

    fun map(days: List<SpecialOrderDay>, selectedDayId: Long?, isLoading: Boolean): ItemListUiModel {
        val items = mutableListOf<Parcelable>()
        listOf(
            R.string.timeslots_short_day_monday, R.string.timeslots_short_day_tuesday, R.string.timeslots_short_day_wednesday,
            R.string.timeslots_short_day_thursday, R.string.timeslots_short_day_friday, R.string.timeslots_short_day_saturday,
            R.string.timeslots_short_day_sunday,
        ).forEach { items += WeekDayUiModel(context.getString(it), DAY_WIDTH) }
        // The first slot of a date stands for its day.
        val offered = days.sortedBy { it.dateFrom }.groupBy { LocalDate.fromDateFields(it.date) }.mapValues { it.value.first() }
        var selected: DayUiModel? = null
        if (offered.isNotEmpty()) {
            val first = offered.keys.min().withDayOfWeek(1)
            val last = offered.keys.max().withDayOfWeek(7)
            val today = LocalDate.now()
            offered.keys.map { it.withDayOfMonth(1) }.distinct().sorted().forEach { month ->
                items += MonthUiModel(monthName(month), 1.0F)
                var day = maxOf(first, month.withDayOfWeek(1))
                val end = minOf(last, month.dayOfMonth().withMaximumValue().withDayOfWeek(7))
                while (!day.isAfter(end)) {
                    val ofMonth = day.monthOfYear == month.monthOfYear
                    val specialOrderDay = offered[day]?.takeIf { ofMonth }
                    val id = day.toDate().time.let { if (ofMonth) it else -it }
                    val cell = dayCell(id, day, specialOrderDay, id == selectedDayId, day == today)
                    if (cell.isEnabled && id == selectedDayId) selected = cell
                    items += cell
                    day = day.plusDays(1)
                }
            }
        }
        items += OutOfStockWarningUiModel(selected?.isSpecialOrderEnabled() == true, 1.0F)
        items += ButtonUiModel(formatter.formatDate(selected?.date?.toDate()), selected != null, isLoading, 1.0F)
        return ItemListUiModel(items)
    }

    private fun dayCell(id: Long, date: LocalDate, day: SpecialOrderDay?, isSelected: Boolean, isToday: Boolean): DayUiModel {
        val isEnabled = day != null
        val textAppearance = when {
            isEnabled && isSelected -> R.style.Text_Roboto_Regular_Body_L_Enabled_Selected_Text_Appearance
            isEnabled -> R.style.Text_Roboto_Regular_Body_L_Enabled_Text_Appearance
            else -> R.style.Text_Roboto_Regular_Body_L_Disable_Text_Appearance
        }
        val backgroundColor = context.getColor(if (isEnabled && isSelected) R.color.lime else R.color.transparent)
        // The slot the day is booked in: its dates, the store's area and warehouse, on the day's channel.
        val timeSlot = day?.run { TimeSlot(dateFrom, dateTo, zone, null, warehouseId, timeslotId, timeSlotType ?: pickupType, false) }
        return DayUiModel(
            id, date.dayOfMonth.toString(), isEnabled, textAppearance, backgroundColor, R.drawable.transparent_background, date,
            day, timeSlot, isToday, DAY_WIDTH, formatter.formatDate(date.toDate()), null, null,
        )
    }

    /** The month's name, capitalised (some locales give it in lower case). */
    private fun monthName(month: LocalDate): String = DateUtils.formatDateTime(
        context, month.toDate().time,
        DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY,
    ).replaceFirstChar { it.titlecase() }

    private companion object {
        /** A day's share of a calendar row: seven make one row. */
        const val DAY_WIDTH = 0.141F
    }
}
