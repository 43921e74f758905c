/*
 * Serializable time slot with start, end, area and price-area codes, warehouse, slot id, pickup
 * type, overload flag and optional expected delivery minutes, plus a derived interval string.
 */
package app.delivery.model

import java.io.Serializable
import java.util.Date

/**
 * interval is rebuilt on every read with a fresh US-locale formatter in the default time zone. It
 * prints seconds and an offset such as +03:00, or Z at zero offset, and joins start and end with a
 * slash. Because it is not stored, equals and hashCode ignore it.
 */
class TimeSlot(
    val dateFrom : Date,
    val dateTo : Date,
    val areaCode : String?,
    val priceAreaCode : String?,
    val warehouseId : String?,
    val timeslotId : String,
    val pickupType : String,
    val isOverload : Boolean,
    val expectedDeliveryMinutes: Int? = null
) : Serializable {
    /** The slot as an ISO 8601 interval, "start/end", as the slot is booked (SelectedTimeSlot). */
    val interval: String
        get() = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).let { "${it.format(dateFrom)}/${it.format(dateTo)}" }

    /**
     * Equality spans all nine constructor fields, so two slots with the same id but different
     * times or overload flags are unequal.
     */
    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as TimeSlot

        if (dateFrom != other.dateFrom) return false
        if (dateTo != other.dateTo) return false
        if (areaCode != other.areaCode) return false
        if (priceAreaCode != other.priceAreaCode) return false
        if (warehouseId != other.warehouseId) return false
        if (timeslotId != other.timeslotId) return false
        if (pickupType != other.pickupType) return false
        if (isOverload != other.isOverload) return false
        if (expectedDeliveryMinutes != other.expectedDeliveryMinutes) return false

        return true
    }

    override fun hashCode() : Int {
        var result = dateFrom.hashCode()
        result = 31 * result + dateTo.hashCode()
        result = 31 * result + (areaCode?.hashCode() ?: 0)
        result = 31 * result + (priceAreaCode?.hashCode() ?: 0)
        result = 31 * result + (warehouseId?.hashCode() ?: 0)
        result = 31 * result + timeslotId.hashCode()
        result = 31 * result + pickupType.hashCode()
        result = 31 * result + (if (isOverload) 1 else 0)
        // A null expected time adds 0, the same as a value of 0, although equals still tells the
        // two apart.
        result = 31 * result + (expectedDeliveryMinutes?.hashCode() ?: 0)
        return result
    }

    override fun toString() : String {
        return "TimeSlot(dateFrom=$dateFrom, dateTo=$dateTo, areaCode=$areaCode, priceAreaCode=$priceAreaCode, " +
                "warehouseId=$warehouseId, timeslotId=$timeslotId, pickupType=$pickupType, isOverload=$isOverload, " +
                "expectedDeliveryMinutes=$expectedDeliveryMinutes" +
                ")"
    }

}
