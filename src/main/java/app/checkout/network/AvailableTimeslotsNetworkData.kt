/*
 * Describes one available timeslot from JSON: its id, area and shop codes, optional start and end
 * times, duration, and optional overload and expected delivery values.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson builds the two Date fields using the date settings of whichever Gson instance parses this.
 */
data class AvailableTimeslotsNetworkData(
        @SerializedName("timeslot_id")
        var timeslotId: Int,
        @SerializedName("area_code")
        var areaCode: String,
        @SerializedName("shop_id")
        var shopId: String,
        @SerializedName("start_time")
        var startTime: Date?,
        @SerializedName("end_time")
        var endTime: Date?,
        @SerializedName("duration")
        var duration: Int,
        @SerializedName("is_overload")
        var isOverload: Boolean?,
        @SerializedName("expected_delivery_time")
        var expectedDeliveryTime: Int?
)
