/*
 * Gson model of special time slots, holding primary and alternative area display info plus time
 * slots grouped by day.
 */
package app.timeslots.network

import com.google.gson.annotations.SerializedName
import network.delivery.AreaDisplayInfoNetworkData

data class SpecialTimeslotsNetworkData(
    @SerializedName("areaDisplayInfoData") val areaDisplayInfoNetworkData: AreaDisplayInfoNetworkData?,
    @SerializedName("areaDisplayInfoDataAlternative") val areaDisplayInfoAlternativeNetworkData: AreaDisplayInfoNetworkData?,
    @SerializedName("timeslotsByArea") val timeslotsByArea: List<TimeSlotsByDayNetworkData>
)
