package app.calendar.ui

import ru.av.vkusomania.R

/**
 * Which corners of a day's cell are rounded (DayViewHolder): a Monday starts a calendar row (its start corners), a Sunday
 * ends it (its end corners); [cornerRadiusRes] is their radius.
 */
data class DayWeekendFlags(
    val roundTopStart: Boolean,
    val roundTopEnd: Boolean,
    val roundBottomStart: Boolean,
    val roundBottomEnd: Boolean,
) {
    val cornerRadiusRes: Int get() = R.dimen.calendar_day_view_corner_radius
}
