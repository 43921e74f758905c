/*
 * Gson model of one day's time slots, with the list read from either the timeslotsByDay or the
 * timeslots key.
 */
package app.timeslots.network

import com.google.gson.annotations.SerializedName
import java.util.Date

class TimeSlotsByDayNetworkData {
	@SerializedName("day") val day: Date? = null
	@SerializedName("hasUnavailableProducts") val hasUnavailableProducts: Boolean? = null
	@SerializedName(value = "timeslotsByDay", alternate = ["timeslots"]) val timeSlotsByDay: List<AvailableTimeSlotNetworkData>? = null
}
