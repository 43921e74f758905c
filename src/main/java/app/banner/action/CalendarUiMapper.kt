/*
 * Turns special-order day data into the flat list of cells for the time slots calendar, or, in any
 * mode other than 0, hands a delivery type and flag to the view model's delivery type use case. In
 * mode 0 it builds weekday header cells, then walks the dates from d to lastDay creating one
 * DayUiModel each, cuts them into rows of seven and sorts the rows into per-month buckets. Months
 * with at least one enabled day are emitted as a title followed by their cells. A warning and a
 * confirm button, both derived from the selected day, close the list, and the incoming selected
 * day and loading flag are returned alongside it.
 */
package app.banner.action

import android.text.format.DateUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.av.vkusomania.R

import app.delivery.model.TimeSlot
import to0.RangeHelper
import to0.RangeHighlighter
import app.calendar.ui.ButtonUiModel
import app.calendar.ui.DayUiModel
import app.calendar.ui.ItemListUiModel
import app.calendar.ui.MonthUiModel
import app.calendar.ui.OutOfStockWarningUiModel
import app.calendar.ui.WeekDayUiModel
import delivery4.DeliveryType
import ui.model3.SpecialTimeslotsFragmentModel
import app.timeslots.format.DayOfWeek

/**
 * Mapping function shared by the time slots screen; [mode] selects which mapping is applied.
 */
class CalendarUiMapper(val viewModel: TimeSlotsViewModel, val mode: Int) : eh.i_2<Any, Any> {
    /**
     * Mode 0 builds the calendar list from a SpecialTimeslotsFragmentModel. Any other mode
     * expects a Pair of DeliveryType and Boolean.
     */
    override fun apply(o: Any): Any {
        when (mode) {
            0 -> {
                val model = o as SpecialTimeslotsFragmentModel
                val mapper = viewModel.specialTimeslotsMapper
                val timeSlots = model.timeSlots
                val selectedDay = model.selectedDay.value
                val isLoading = model.isLoading
                val preorderBanner = model.openedPreorderBanner.value

                // One header cell per DayOfWeek entry, in the enum's declaration order, each given
                // the same width value as the day cells built below.
                val weekdaysListItem = DayOfWeek.entries.map { day ->
                    val context = mapper.context
                    when (day) {
                        DayOfWeek.MONDAY -> context.getString(R.string.timeslots_short_day_monday)
                        DayOfWeek.TUESDAY -> context.getString(R.string.timeslots_short_day_tuesday)
                        DayOfWeek.WEDNESDAY -> context.getString(R.string.timeslots_short_day_wednesday)
                        DayOfWeek.THURSDAY -> context.getString(R.string.timeslots_short_day_thursday)
                        DayOfWeek.FRIDAY -> context.getString(R.string.timeslots_short_day_friday)
                        DayOfWeek.SATURDAY -> context.getString(R.string.timeslots_short_day_saturday)
                        DayOfWeek.SUNDAY -> context.getString(R.string.timeslots_short_day_sunday)
                    }
                }.map { WeekDayUiModel(it, 0.141F) }

                val calendarItems = mutableListOf<Any>()
                // Additional days follow the calendar days, so end comes from the last additional
                // day whenever additionalDays is non-empty; an empty combined list makes first()
                // throw NoSuchElementException.
                val days = timeSlots.calendarDays + timeSlots.additionalDays
                val start = rj.m_2(days.first().date)
                val end = rj.m_2(days.last().date)
                // Pairs each converted date with its source day so the loop can find a cell's day
                // by equality; with duplicate dates the earliest entry wins.
                val dateToSpecialOrderDay = days.map { rj.m_2(it.date) to it }
                // The calendar spans from the start of the first week to the end of the last week
                var d = start.M(start.b.t().a0(1, start.a))
                val lastDay = end.M(end.b.t().a0(7, end.a))

                // Range styling exists only when an opened preorder banner asks for highlighted
                // dates; otherwise dateHelper is null, so no cell gets the banner text style and
                // every cell gets the transparent background.
                val dateHelper = if (preorderBanner?.isHighlightedDates == true) {
                    RangeHighlighter(
                            RangeHelper(
                                    preorderBanner.rangeHighlightedDates,
                                    preorderBanner.countOfDayOffsetFromToday,
                                    days))
                } else null

                val result = mutableListOf<DayUiModel>()

                // Both ends are inclusive: the loop keeps going while d compares at or before
                // lastDay, producing one cell per pass.
                while (d.v(lastDay) <= 0) {
                    val timeSlot = dateToSpecialOrderDay.firstOrNull { it.first == d }?.second
                    // A date is enabled only when it appears among the special-order days; padding
                    // dates outside them become disabled cells.
                    val isEnabled = timeSlot != null
                    val tempTimeSlot = timeSlot?.date?.let { rj.m_2(it) }
                    // The non-null check keeps a disabled cell, whose converted date is null, from
                    // matching a selected day that also has a null date.
                    val isDaySelected = (tempTimeSlot == selectedDay?.date) && selectedDay?.date != null
                    val backgroundColorRes = if (isDaySelected) R.color.lime else { mapper.backgroundColor }
                    val color = mapper.context.getColor(backgroundColorRes)

                    val inDiscountRange = timeSlot?.date?.let { dateHelper?.isInRange(it) } ?: false

                    // Precedence is selected, then in banner range, then plain enabled; disabled
                    // cells always take the mapper's default style.
                    val textStyle = when {
                        isDaySelected && isEnabled -> R.style.Text_Roboto_Regular_Body_L_Enabled_Selected_Text_Appearance
                        inDiscountRange && isEnabled -> R.style.Text_Roboto_Regular_Body_L_Enabled_Banner_Active_Text_Appearance
                        isEnabled -> R.style.Text_Roboto_Regular_Body_L_Enabled_Text_Appearance
                        else -> mapper.textStyle
                    }

                    // Copies the day's slot fields into a TimeSlot with null as the fourth
                    // argument and false as the last; disabled cells get null.
                    val warehouseInfoUiModel = timeSlot?.run {
                        TimeSlot(dateFrom, dateTo, zone, null, warehouseId,
                                timeslotId, pickUpType, false)
                    }
                    val today = rj.m_2(Date())
                    // Cells that match today on both D() and G() are flagged through isDayBlocked.
                    val isDayToday = d.let { date ->
                        date.D() == today.D() && date.G() == today.G()
                    }
                    // The range's first day gets the start shape and its last day the end shape,
                    // each with an enabled or disabled variant; cells outside the range, or every
                    // cell when there is no helper, stay transparent.
                    val backgroundDrawable = dateHelper?.let { helper ->
                        val c = d.L()
                        val inRange = helper.isInRange(c)
                        if (inRange && helper.rangeHelper.range()?.let { rj.b_2(it.b, it.a) } == rj.b_2(jb.b_2.X(c))) {
                            if (isEnabled) R.drawable.start_range_background else R.drawable.start_range_disabled_day_background
                        } else if (inRange && helper.rangeHelper.range()?.let { jb.b_2.X(Date(rj.b_2(it.c, it.a).a)) } == jb.b_2.X(c)) {
                            if (isEnabled) R.drawable.end_range_background else R.drawable.end_range_disabled_day_background
                        } else if (inRange) {
                            // Inside the range the first and last day of a month are drawn as range edges
                            val day = rj.m_2(c)
                            val startOfMonth = day.M(day.b.k().a0(1, day.a))
                            val nextMonth = day.M(day.b.X().a(1, day.a))
                            val startOfNextMonth = nextMonth.M(nextMonth.b.k().a0(1, nextMonth.a))
                            val endOfMonth = startOfNextMonth.M(startOfNextMonth.b.w().a(-1, startOfNextMonth.a))
                            if (day == startOfMonth)
                                if (isEnabled) R.drawable.start_range_background else R.drawable.start_range_disabled_day_background
                            else if (day == endOfMonth)
                                if (isEnabled) R.drawable.end_range_background else R.drawable.end_range_disabled_day_background
                            else
                                if (isEnabled) R.drawable.middle_range_background else R.drawable.middle_range_disabled_day_background
                        } else {
                            R.drawable.transparent_background
                        }
                    } ?: R.drawable.transparent_background


                    DayUiModel(
                        timestamp = d.L().time,
                        monthDay = d.D().toString(),
                        isEnabled = isEnabled,
                        textStyle = textStyle,
                        backgroundColor = color,
                        backgroundDrawable = backgroundDrawable,
                        date = d,
                        specialOrderDay = timeSlot,
                        warehouseInfoUiModel = warehouseInfoUiModel,
                        isDayBlocked = isDayToday,
                        viewWidth = 0.141F,
                        warehouseId  = timeSlots.warehouseId.toString(),
                        zone = timeSlots.zone,
                        regionId = timeSlots.regionId
                    ).also { result.add(it) }

                    d = d.K(1)
                }

                // Buckets are keyed by the G() value of each cell's date; monthList keeps
                // first-seen order, which fixes the order months are emitted in.
                val data = HashMap<Int, MutableList<DayUiModel>>()
                // chunked(7) makes rows of seven cells; a final row is shorter if the cell count
                // isn't a multiple of seven.
                val array = result.chunked(7)
                val monthList = result.map { it.date.G() }.distinct()
                monthList.forEach { data[it] = mutableListOf() }
                array.forEach { week ->
                    val weekList = week.map { it.date.G() }

                    // A week spanning two months goes to both; days of the other month are restyled
                    if (weekList.distinct().count() > 1) {
                        val firstMonth = week.first().date.G()
                        val lastMonth = week.last().date.G()
                        week.forEach { model ->
                            val month = model.date.G()

                            data[firstMonth]?.add(
                                    if (month == firstMonth && model.isEnabled)
                                        model
                                    else
                                        mapper.addTextAPpearance(model))

                            data[lastMonth]?.add(
                                    if (month == lastMonth && model.isEnabled)
                                        model
                                    else
                                        mapper.addTextAPpearance(model))
                        }
                    } else {
                        // A single-month row is added unchanged to that month's bucket.
                        val month = week.first().date.G()
                        data[month]?.addAll(week)
                    }
                }

                val res = mutableListOf<Any>()

                monthList.forEach {
                    // A month whose bucket has no enabled cell is dropped entirely, title
                    // included.
                    if (data[it]?.any { month -> month.isEnabled } == true) {
                        val month = it
                        // Only month and day are set on a Calendar that starts at the current
                        // time, so the year stays the current one and FORMAT_NO_YEAR keeps it out
                        // of the title.
                        val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
                        calendar.set(Calendar.MONTH, month - 1)
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        var monthName = DateUtils.formatDateTime(mapper.context,
                                calendar.timeInMillis,
                                DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_MONTH_DAY)
                        // Upper-cases the first character because the formatted month name may
                        // come back lower-case in some locales.
                        monthName = monthName.replaceFirstChar { char ->
                            char.titlecase()
                        }

                        calendarItems.add(MonthUiModel(
                                        title = monthName,
                                        viewWidth = 1.0F
                                )
                        )
                        data[month]?.also { calendarItems.addAll(it) }
                    }
                }

                // Weekday headers lead the list, followed by each kept month's title and cells.
                val listOfWeekdaysAndCalendar = weekdaysListItem.plus(calendarItems)
                val filterDayUiModelList = listOfWeekdaysAndCalendar.filterIsInstance<DayUiModel>()
                // Finds the selected day by timestamp among the emitted cells; because rows that
                // cross months appear twice, the first match may be a restyled copy, and if
                // nothing matches the warning is hidden and the button disabled.
                val allSelectedDays = filterDayUiModelList.firstOrNull { cell -> selectedDay?.timestamp == cell.timestamp }
                res.addAll(listOfWeekdaysAndCalendar)
                res.add(OutOfStockWarningUiModel(
                        viewWidth = 1.0F,
                        isVisible = allSelectedDays?.isSpecialOrderEnabled() ?: false
                ))

                res.add(ButtonUiModel(
                        text = mapper.formatter.format(allSelectedDays?.date?.L()),
                        isEnabled = allSelectedDays != null,
                        isLoading = isLoading,
                        viewWidth = 1.0F
                ))

                return ya.d_2.q0(ItemListUiModel(res) to model.selectedDay, model.isLoading)
            }
            else -> {
                // Unchecked casts: any other input shape throws ClassCastException; the third
                // argument is always false.
                val pair = o as Pair<*, *>
                val deliveryTypeUseCase = viewModel.deliveryTypeUseCase
                return deliveryTypeUseCase.execute(pair.first as DeliveryType, pair.second as Boolean, false)
            }
        }
    }
}
