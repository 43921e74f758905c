/*
 * Turns a cart delivery source into the view state for the delivery method row. mapDeliveryTime
 * picks a method from the source type and its address. For slots it builds the text with
 * formatDate and the shared time format. It then wraps any result in DeliveryMethodWrapper, or
 * returns EmptyDeliveryData when there is none. The formatters are held and reused on every call,
 * and hasValidDeliveryInfo is a separate address check that uses no instance state.
 */
package app.cart.ui2

import android.content.Context
import app.cart3.DeliveryAddress
import app.delivery5.AddNewDeliveryMethod
import app.delivery5.DeliveryMethodViewState
import app.delivery5.DeliveryMethodWrapper
import app.delivery5.EmptyDeliveryData
import app.delivery5.PickUpDeliveryMethod
import app.delivery5.QuickTimeDeliveryMethod
import app.delivery5.ScheduledTimeDeliveryMethod
import app.delivery5.SelectTimeSlotDeliveryMethod
import dates.DateFormats
import dates.DateUtils2
import delivery4.DeliveryInfo
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery2
import delivery4.SpecialOrder
import delivery4.TimeSlotDelivery
import java.text.SimpleDateFormat
import java.util.Date
import ru.av.vkusomania.R

/**
 * mode 0 formats both slot ends. Every mode skips the slot text when an
 * end is null. Only 1 changes the day format.
 */
class  DeliveryTimeFormatter(
    private val dateFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat,
    private val context: Context,
    private val mode: Int) {

    /**
     * Any DeliveryInfo or SpecialOrder without an address yields AddNewDeliveryMethod, as does
     * DeliveryTimeSourceUnavailable. Only DeliveryTimeSourceEmpty yields null, which becomes
     * EmptyDeliveryData at the end.
     */
    fun mapDeliveryTime(source : DeliveryType) : DeliveryMethodViewState {
        val delivery = when (source) {
            is DeliveryInfo -> {
                val deliveryAddress = source.address
                when {
                    deliveryAddress != null -> {
                        // QuickDelivery2 and TimeSlotDelivery are the DeliveryInfo cases handled
                        // here. For quick delivery, deliveryTime both selects the plural form and
                        // fills its placeholder.
                        when (source) {
                            is QuickDelivery2 ->
                                QuickTimeDeliveryMethod(context.resources.getQuantityString(R.plurals.delivery_time, source.deliveryTime, source.deliveryTime), deliveryAddress)
                            is TimeSlotDelivery -> {
                                val timeSlot = source.timeSlot
                                // When no slot is chosen yet, the user is asked to pick one, and
                                // the address is still shown.
                                if (timeSlot == null) {
                                    SelectTimeSlotDeliveryMethod(deliveryAddress)
                                } else if (mode == 0 && timeSlot.dateFrom != null && timeSlot.dateTo != null) {
                                    // mode 0 formats both ends of the slot when both are present
                                    val from = timeSlot.dateFrom
                                    val to = timeSlot.dateTo

                                    // Both ends go through formatDate, so today or tomorrow
                                    // replace the date text. Example, with a time format that
                                    // prints 22:00: a slot from today 22:00 to tomorrow 01:00
                                    // gives the today text, 22:00 - the tomorrow text, 01:00. A
                                    // same-day slot drops the second day and shows only the end
                                    // time after the separator.
                                    val fromDate = formatDate(from, context)
                                    val deliveryFrom = "$fromDate${DELIVERY_TIME_PREFIX}${timeFormat.format(from)}"

                                    val toDate = formatDate(to, context)
                                    val toTime = timeFormat.format(to)
                                    // Days are compared as formatted text, not as dates, so two
                                    // dates that print alike count as the same day.
                                    val deliveryTo = if (toDate != fromDate) "${toDate}${DELIVERY_TIME_PREFIX}$toTime" else toTime

                                    val delivery = "$deliveryFrom$DELIVERY_TIME_SEPARATOR$deliveryTo"
                                    ScheduledTimeDeliveryMethod(delivery, deliveryAddress)
                                } else {
                                    val from = timeSlot.dateFrom
                                    val to = timeSlot.dateTo
                                    val deliveryFrom = if (from != null && to != null) {
                                        val fromDate = formatDate(from, context)
                                        val deliveryFrom = "$fromDate${DELIVERY_TIME_PREFIX}${timeFormat.format(from)}"

                                        val toDate = formatDate(to, context)
                                        val toTime = timeFormat.format(to)
                                        val deliveryTo = if (fromDate != toDate) "$toDate${DELIVERY_TIME_PREFIX}$toTime" else toTime
                                        "$deliveryFrom$DELIVERY_TIME_SEPARATOR$deliveryTo"
                                    } else {
                                        // When either end is missing, the method is still
                                        // scheduled, but its text is empty.
                                        EMPTY_STRING
                                    }
                                    ScheduledTimeDeliveryMethod(deliveryFrom, deliveryAddress)
                                }
                            }
                        }
                    }
                    else -> AddNewDeliveryMethod
                }
            }
            is SpecialOrder -> {
                val deliveryAddress = source.address
                if (deliveryAddress != null) PickUpDeliveryMethod(deliveryAddress) else AddNewDeliveryMethod
            }
            is DeliveryTimeSourceUnavailable -> {
                AddNewDeliveryMethod
            }
            is DeliveryTimeSourceEmpty -> null
        }
        return delivery?.let { readyDelivery -> DeliveryMethodWrapper(readyDelivery)
        } ?: EmptyDeliveryData
    }

    /**
     * date must be non-null or the !! throws; both callers pass ends already checked for null.
     * Today is tested before tomorrow, and only other dates reach the chosen format.
     */
    private fun formatDate(date: Date?, context: Context): String {
        // mode 1 formats days as day and month ("5 июля")
        val currentDateFormat = if (mode == 1) DateFormats.dayMonthFormat() else dateFormat
        return when {
            DateUtils2.isToday(date!!) -> context.getString(R.string.today)
            DateUtils2.isTomorrow(date) -> context.getString(R.string.tomorrow)
            else -> currentDateFormat.format(date)
        }
    }

    companion object {
        /**
         * Joins a day to its time, while DELIVERY_TIME_SEPARATOR joins the two ends of the slot.
         */
        private const val DELIVERY_TIME_PREFIX = ", "
        private const val DELIVERY_TIME_SEPARATOR = " - "
        private const val EMPTY_STRING = ""

        /**
         * An address with no accommodation counts as valid. Otherwise a private house is valid,
         * and so is a non-empty apartment; a non-house with a null or empty apartment returns
         * false.
         */
        fun hasValidDeliveryInfo(address: DeliveryAddress): Boolean {
            val isAccommodationNotEmpty = address.accommodation?.run {
                isPrivateHouse || apartment?.isNotEmpty() == true
            } ?: true
            return isAccommodationNotEmpty
        }
    }
}
