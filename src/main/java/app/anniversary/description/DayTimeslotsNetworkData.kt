/*
 * Gson model for one day's time slots: the JSON "day" string and its list of available slots, each
 * null when absent.
 */
package app.anniversary.description

import app.timeslots.network.AvailableTimeSlotNetworkData
import com.google.gson.annotations.SerializedName

class DayTimeslotsNetworkData {

    @SerializedName("day")
    private val day: String? = null

    @SerializedName("timeslots")
    val timeslots: MutableList<AvailableTimeSlotNetworkData>? = null
}
