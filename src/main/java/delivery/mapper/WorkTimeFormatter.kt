/*
 * Formats a store's weekly hours as text, one line per distinct hours string. Each Weekday that
 * has an entry becomes a WorkDay holding "start — end". Days with identical hours are grouped.
 * Each group prints as a single day, a range or a comma list, followed by its hours.
 */
package delivery.mapper

import app.store2.DayOfWeek
import app.store2.StoreWorkTimeNetworkData

object WorkTimeFormatter {

    fun format(source: Map<DayOfWeek, StoreWorkTimeNetworkData>) : String {
        val workDaysList = ArrayList<WorkDay>()
        Weekday.values().forEach { localeDay ->
            val remoteDay = when(localeDay) {
                Weekday.MONDAY -> source[DayOfWeek.MONDAY]
                Weekday.TUESDAY -> source[DayOfWeek.TUESDAY]
                Weekday.WEDNESDAY -> source[DayOfWeek.WEDNESDAY]
                Weekday.THURSDAY -> source[DayOfWeek.THURSDAY]
                Weekday.FRIDAY -> source[DayOfWeek.FRIDAY]
                Weekday.SATURDAY -> source[DayOfWeek.SATURDAY]
                Weekday.SUNDAY -> source[DayOfWeek.SUNDAY]
            }?.let { it.start + " — " + it.end }?.let {
                WorkDay(localeDay, it)
            }

            if (remoteDay != null) {
                workDaysList.add(remoteDay)
            }
        }

        // groupBy keeps groups in the order their hours string first appears. Lines therefore
        // follow the earliest Weekday having those hours.
        val sortedBySameDays = workDaysList
            .groupBy { it.worktime }
            .values
            .map { it.sortedBy { workDay -> workDay.day } }

        // Every line ends in a newline, which trim removes after the last group. An empty source
        // map gives an empty string.
        return buildString {
            sortedBySameDays.forEach { workDays ->
                when {
                    workDays.size < 2 -> append(workDays.first().day.displayName)
                    // Days whose ordinals run consecutively, such as 0, 1, 2, print as first —
                    // last. A gap, as in 0 and 2, falls through to the comma list.
                    workDays.mapIndexed { index, workDay ->
                        (index == 0 || workDay.day.ordinal - workDays[index-1].day.ordinal <= 1)
                    }.all { it } -> {
                        append(workDays.first().day.displayName)
                        append(" — ")
                        append(workDays.last().day.displayName)
                    }
                    else -> {
                        workDays.forEach {
                            append(it.day.displayName)
                            // Days in a group are distinct, so only the final entry equals
                            // workDays.last() and gets no separator.
                            append(if (it != workDays.last()) ", " else "")
                        }
                    }
                }
                append(": " + workDays.first().worktime)
                append("\n")
            }
        }.trim()
    }
}
