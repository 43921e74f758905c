package app.checkout.network

import com.google.gson.annotations.SerializedName

/**
 * The shops that serve a point for a sale channel ("shop_fast", "warehouse_timeslot"), each with its
 * channel, costs and region (TimeslotApi.getShopsByPoint; read by the delivery types at a point).
 */
data class TimeslotsNetworkData(
    @SerializedName("timeslots")
    val timeslots: List<DeliveryTimeslotsInfoNetworkData>,
)
