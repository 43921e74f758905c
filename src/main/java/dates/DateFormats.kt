/*
 * Collects the app's date and time patterns as constants and builds SimpleDateFormat instances
 * from them in the device's default locale. Each named factory calls create with one fixed
 * pattern, so some pairs return the same pattern, such as dateFormat and displayDateFormat.
 */
package dates

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date patterns of the app (the server's ISO and network forms, and the forms the screens show)
 * and a new formatter for each, in the device's locale.
 */
object DateFormats {
    /**
     * SSS is milliseconds and XXX an ISO 8601 offset such as +03:00 or Z.
     */
    const val ISO_FULL = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    const val ISO_NO_NANO_SECONDS = "yyyy-MM-dd'T'HH:mm:ssXXX"
    const val ISO_NO_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss"
    const val NETWORK_FULL = "yyyy-MM-dd HH:mm:ss"
    const val BIRTHDAY = "yyyy-MM-dd"
    const val TIME_SLOT = "HH:mm"
    const val TIME_ONLY = "HH:mm"
    const val TIMER = "mm:ss"
    const val DAY_MONTH = "d MMMM"
    const val DAY_MONTH_TIME = "d MMMM, HH:mm"
    const val DATE_PERIOD = "d MMMM yyyy"
    const val DAY_MONTH_YEAR_DOT_SEPARATED = "dd.MM.yyyy"
    const val DAY_OF_WEEK_WITH_DAY_OF_MONTH = "EEEE, d MMMM"
    /**
     * LLLL is the stand-alone month name, which in some locales differs from the MMMM form used
     * inside a date.
     */
    const val STRING_MONTH = "LLLL"
    const val ORDER_ITEM_DATE = "d MMMM yyyy"
    const val COMMON_DATE_TIME = "dd.MM.yyyy HH:mm"
    const val DATE_TIME_WITH_SECONDS = "dd.MM.yyyy HH:mm:ss"

    @JvmStatic
    @JvmOverloads
    fun create(pattern: String = ISO_FULL): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    @JvmStatic
    fun dateFormat() = create(DAY_MONTH_YEAR_DOT_SEPARATED)

    @JvmStatic
    fun dateTimeFormat() = create(COMMON_DATE_TIME)

    @JvmStatic
    fun defaultFormat() = create(ISO_FULL)

    @JvmStatic
    fun shortDateFormat() = create(DAY_MONTH)

    @JvmStatic
    fun fullDateFormat() = create(DATE_PERIOD)

    @JvmStatic
    fun displayDateFormat() = create(DAY_MONTH_YEAR_DOT_SEPARATED)

    @JvmStatic
    fun datePeriodFormat() = create(DATE_PERIOD)

    @JvmStatic
    fun dayMonthFormat() = create(DAY_MONTH)

    @JvmStatic
    fun stringMonthFormat() = create(STRING_MONTH)

    @JvmStatic
    fun timeOnlyFormat() = create(TIME_ONLY)

    @JvmStatic
    fun deliveryDateFormat() = create(DAY_OF_WEEK_WITH_DAY_OF_MONTH)

    @JvmStatic
    fun deliveryTimeFormat() = create(TIME_SLOT)
}
