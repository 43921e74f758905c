package reservation

/** A slot chosen for the cart, as it is booked: its channel ([type]), its [interval] ("start/end"), its id, shop and area. */
data class SelectedTimeSlot(
    val type: String,
    val interval: String,
    val timeslotId: String,
    val warehouseId: String? = null,
    val areaCode: String? = null,
)
