/*
 * Serializable record of a special order day: its id, date, zone, slot start and end, warehouse,
 * current flag, slot id, pickup type, out-of-stock product codes and slot type. The secondary
 * constructor reduces a product list to codes before calling the primary one. withProducts copies
 * a day with a new out-of-stock list. Equality, hashing and toString span all eleven primary
 * fields.
 */
package app.delivery.model

import java.io.Serializable
import java.util.Date

/**
 * date is never null here. The secondary constructor falls back to dateTimeFrom, so a null date
 * with a slot starting at some instant yields a day dated at that same instant.
 */
class SpecialOrderDay(
    val orderDayId : String,
    val date : Date,
    val zone : String,
    val dateFrom : Date,
    val dateTo : Date,
    val warehouseId : String?,
    val isCurrent : Boolean,
    val timeslotId : String,
    val pickupType : String,
    val productsOutOfStock : List<String>?,
    val timeSlotType : String?
) : Serializable {

	/**
	 * A day as the network mappers build it (ProductDetailsMapper: a special order day, ProductLiteCartMapper: a cart's
	 * pick-up slot): [timeSlotType] is the channel the slot is booked on (the primary's pickupType), [slotType] the slot's
	 * stock type; a day without its own date is the slot's; the products out of stock are kept by their codes.
	 */
	constructor(
		id: String,
		date: Date?,
		zone: String,
		dateTimeFrom: Date,
		dateTimeTo: Date,
		warehouseId: String?,
		isCurrentTimeSlot: Boolean,
		timeslotId: String,
		timeSlotType: String,
		slotType: String?,
		productsOutOfStock: List<app.product.ProductLite>?,
	) : this(id, date ?: dateTimeFrom, zone, dateTimeFrom, dateTimeTo, warehouseId, isCurrentTimeSlot, timeslotId, timeSlotType,
		productsOutOfStock?.map { it.code }, slotType)

	/**
	 * The out-of-stock list takes part in equality, so a day rebuilt by withProducts with
	 * different codes no longer equals the day it came from.
	 */
	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false
		other as SpecialOrderDay
		if (orderDayId != other.orderDayId) return false
		if (date != other.date) return false
		if (zone != other.zone) return false
		if (dateFrom != other.dateFrom) return false
		if (dateTo != other.dateTo) return false
		if (warehouseId != other.warehouseId) return false
		if (isCurrent != other.isCurrent) return false
		if (timeslotId != other.timeslotId) return false
		if (pickupType != other.pickupType) return false
		if (productsOutOfStock != other.productsOutOfStock) return false
        if (timeSlotType != other.timeSlotType) return false
		return true
	}

	/**
	 * Nullable fields hash as 0 and isCurrent as 1 or 0, consistent with equals.
	 */
	override fun hashCode() : Int {
		var result = orderDayId.hashCode()
		result = 31 * result + date.hashCode()
		result = 31 * result + zone.hashCode()
		result = 31 * result + dateFrom.hashCode()
		result = 31 * result + dateTo.hashCode()
		result = 31 * result + (warehouseId?.hashCode() ?: 0)
		result = 31 * result + (if (isCurrent) 1 else 0)
		result = 31 * result + timeslotId.hashCode()
		result = 31 * result + pickupType.hashCode()
		result = 31 * result + (productsOutOfStock?.hashCode() ?: 0)
		result = 31 * result + (timeSlotType?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String {
		return "SpecialOrderDay(orderDayId=$orderDayId, date=$date, zone=$zone, dateFrom=$dateFrom, " +
				"dateTo=$dateTo, warehouseId=$warehouseId, isCurrent=$isCurrent, timeslotId=$timeslotId, " +
				"pickupType=$pickupType, productsOutOfStock=$productsOutOfStock, timeSlotType=$timeSlotType)"
	}

	companion object {
		@JvmStatic
		fun withProducts(d : SpecialOrderDay, pr : ArrayList<String>?) = SpecialOrderDay(
		   d.orderDayId,
		   d.date,
		   d.zone,
		   d.dateFrom,
		   d.dateTo,
		   d.warehouseId,
		   d.isCurrent,
		   d.timeslotId,
		   d.pickupType,
		   pr,
            d.timeSlotType
		)
	}
}
