package ru.av.widgets.alert.dateperiod

object Constants {
    /** The argument naming the period to preselect by its class's simple name, e.g. "WeekPeriod". */
    const val PRESET = "ru.av.widgets.alert.dateperiod.DatePeriodsFragment"
}
