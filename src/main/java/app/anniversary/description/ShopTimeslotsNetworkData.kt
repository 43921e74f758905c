/*
 * Gson model for one shop's time slots, grouped as a list of per-day entries under
 * "timeslotsByDay".
 */
package app.anniversary.description

import com.google.gson.annotations.SerializedName

class ShopTimeslotsNetworkData {

    @SerializedName("shopIndex")
    private val shopIndex: String? = null

    @SerializedName("timeslotsByDay")
    val timeslotsByDay: MutableList<DayTimeslotsNetworkData>? = null

}
