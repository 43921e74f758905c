/*
 * Pairs a list of time slots with an optional unavailable-products flag. Equality and hashing
 * cover both, with slots compared in list order and a null flag matching only null.
 */
package app.delivery.model

class UnavailableProductsByTimeSlots(
	val timeslotsByDay: List<TimeSlot>,
	val hasUnavailableProducts : Boolean?
) {
	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false
		other as UnavailableProductsByTimeSlots
		if (timeslotsByDay != other.timeslotsByDay) return false
		if (hasUnavailableProducts != other.hasUnavailableProducts) return false
		return true
	}

	override fun hashCode() : Int {
		var result = timeslotsByDay.hashCode()
		result = 31 * result + (hasUnavailableProducts?.hashCode() ?: 0)
		return result
	}

	override fun toString() : String {
		return "UnavailableProductsByTimeSlots(timeslotsByDay=$timeslotsByDay, hasUnavailableProducts=$hasUnavailableProducts)"
	}

}
