/*
 * Serializable delivery slot carrying an id, zone, start and end, optional warehouse, current-slot
 * and overload flags, and an optional unavailable product list. Equals, hashCode and toString all
 * cover the same nine fields, so two slots that differ in any one of them, including the list, are
 * unequal.
 */
package app.delivery.model

import java.io.Serializable
import java.util.Date

class DeliveryTime(
	val timeSlotId : String,
	val zone : String,
	val dateFrom : Date,
	val dateTo : Date,
	val warehouseId : String?,
	val isCurrent : Boolean,
	val hasUnavailableProducts: Boolean?,
	val unavailableProducts : List<String>?,
	val isOverload : Boolean = false
) : Serializable {

	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false
		other as DeliveryTime
		if (timeSlotId != other.timeSlotId) return false
		if (zone != other.zone) return false
		if (dateFrom != other.dateFrom) return false
		if (dateTo != other.dateTo) return false
		if (warehouseId != other.warehouseId) return false
		if (isCurrent != other.isCurrent) return false
		if (hasUnavailableProducts != other.hasUnavailableProducts) return false
		// The product lists are compared with List equality, so the same codes in a different
		// order make the slots unequal.
		if (unavailableProducts != other.unavailableProducts) return false
		if (isOverload != other.isOverload) return false
		return true
	}

	/**
	 * Booleans hash as 1 or 0 and null fields as 0, so equal slots always get equal hashes.
	 */
	override fun hashCode() : Int {
		var result = timeSlotId.hashCode()
		result = 31 * result + zone.hashCode()
		result = 31 * result + dateFrom.hashCode()
		result = 31 * result + dateTo.hashCode()
		result = 31 * result + (warehouseId?.hashCode() ?: 0)
		result = 31 * result + (if (isCurrent) 1 else 0)
		result = 31 * result + (hasUnavailableProducts?.hashCode() ?: 0)
		result = 31 * result + (unavailableProducts?.hashCode() ?: 0)
		result = 31 * result + (if (isOverload) 1 else 0)
		return result
	}

	override fun toString() : String {
		return "DeliveryTime(timeSlotId=$timeSlotId, zone=$zone, dateFrom=$dateFrom, dateTo=$dateTo, " +
				"warehouseId=$warehouseId, isCurrent=$isCurrent, hasUnavailableProducts=$hasUnavailableProducts, " +
				"unavailableProducts=$unavailableProducts, isOverload=$isOverload)"
	}


}
