/*
 * Groups today's time slots and warehouse time slots with three optional warehouse texts. Every
 * parameter has a default, so a no-argument instance holds two empty lists and three nulls. Unlike
 * the other delivery models, it does not implement Serializable.
 */
package app.delivery.model

class SpecialTimeslots(
	val todayTimeSlots : List<TimeSlot> = listOf(),
	val warehouseTimeSlotsDescription : String? = null,
	val warehouseTimeSlotsTodayPickup : String? = null,
	val warehouseTimeSlotsPreorderPickup : String? = null,
	val warehouseTimeSlots : List<TimeSlot> = listOf()
) {
	/**
	 * Both lists are compared element by element in order, and each text matches only an equal
	 * text or, when null, only null.
	 */
	override fun equals(other : Any?) : Boolean {
		if (this === other) return true
		if (this.javaClass != other?.javaClass) return false
		other as SpecialTimeslots
		if (todayTimeSlots != other.todayTimeSlots) return false
		if (warehouseTimeSlotsDescription != other.warehouseTimeSlotsDescription) return false
		if (warehouseTimeSlotsTodayPickup != other.warehouseTimeSlotsTodayPickup) return false
		if (warehouseTimeSlotsPreorderPickup != other.warehouseTimeSlotsPreorderPickup) return false
		if (warehouseTimeSlots != other.warehouseTimeSlots) return false
		return true
	}

	/**
	 * Null texts hash as 0, and the list hashes build on each TimeSlot's own hashCode, so equal
	 * instances hash alike.
	 */
	override fun hashCode() : Int {
		var result = todayTimeSlots.hashCode()
		result = 31 * result + (warehouseTimeSlotsDescription?.hashCode() ?: 0)
		result = 31 * result + (warehouseTimeSlotsTodayPickup?.hashCode() ?: 0)
		result = 31 * result + (warehouseTimeSlotsPreorderPickup?.hashCode() ?: 0)
		result = 31 * result + warehouseTimeSlots.hashCode()
		return result
	}

	override fun toString() : String {
		return "SpecialTimeslots(todayTimeSlots=$todayTimeSlots, " +
			"warehouseTimeSlotsDescription=$warehouseTimeSlotsDescription, " +
			"warehouseTimeSlotsTodayPickup=$warehouseTimeSlotsTodayPickup, " +
			"warehouseTimeSlotsPreorderPickup=$warehouseTimeSlotsPreorderPickup, " +
			"warehouseTimeSlots=$warehouseTimeSlots)"
	}

}
