/*
 * Gson model holding a list of time slot IDs.
 */
package app.timeslots.network

import com.google.gson.annotations.SerializedName

data class TimeSlotsQueryNetworkData(
	@SerializedName("ids") val ids: List<String>
)
