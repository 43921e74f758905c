/*
 * Gson model of time slots grouped by day, plus an overall unavailable-products flag.
 */
package app.timeslots.network

import com.google.gson.annotations.SerializedName

data class UnavailableProductsByTimeSlotsNetworkData(
	@SerializedName("timeslotsByDay") val timeslotsByDay: List<TimeSlotsByDayNetworkData>,
    @SerializedName("hasUnavailableProducts") val hasUnavailableProducts: Boolean?

)
