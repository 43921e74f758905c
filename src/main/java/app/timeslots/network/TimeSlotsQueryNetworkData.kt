package app.timeslots.network

import le.SerializedName

/**
 * Sends the time slot ids as a single "ids" list.
 */
data class TimeSlotsQueryNetworkData(
	@SerializedName("ids") val ids: List<String>
)
