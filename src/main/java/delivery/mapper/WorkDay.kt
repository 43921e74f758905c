/*
 * Pairs a Weekday with the working-hours text shown for that day.
 */
package delivery.mapper

data class WorkDay(val day: Weekday, val worktime: String)
