package app.checkout.network

import le.b_2
import java.util.Date

/**
 * Id, area, shop and duration are non-null, but start, end, overload flag and expected delivery
 * time may each be absent.
 */
data class AvailableTimeslotsNetworkData(
        @b_2("timeslot_id")
        var timeslotId: Int,
        @b_2("area_code")
        var areaCode: String,
        @b_2("shop_id")
        var shopId: String,
        @b_2("start_time")
        var startTime: Date?,
        @b_2("end_time")
        var endTime: Date?,
        @b_2("duration")
        var duration: Int,
        @b_2("is_overload")
        var isOverload: Boolean?,
        @b_2("expected_delivery_time")
        var expectedDeliveryTime: Int?
)
