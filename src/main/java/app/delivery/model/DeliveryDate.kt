/*
 * Serializable delivery day holding a date, its delivery slots and an optional
 * unavailable-products flag, with value equality and hashing over all three fields.
 */
package app.delivery.model

import java.io.Serializable
import java.util.Date

class DeliveryDate(
	val date : Date,
	val deliveryTime : List<DeliveryTime>,
	val hasUnavailableProducts: Boolean?
) : Serializable {
	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false
		other as DeliveryDate
		if (date != other.date) return false
		if (deliveryTime != other.deliveryTime) return false
		if (hasUnavailableProducts != other.hasUnavailableProducts) return false
		return true
	}

	/**
	 * The hash uses the usual 31 multiplier, and a null flag adds 0, which stays consistent with
	 * equals, where null matches only null.
	 */
	override fun hashCode() : Int {
		var result = date.hashCode()
		result = 31 * result + deliveryTime.hashCode()
		result = 31 * result + (hasUnavailableProducts?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String {
		return "DeliveryDate(date=$date, deliveryTime=$deliveryTime, hasUnavailableProducts=$hasUnavailableProducts)"
	}

}
