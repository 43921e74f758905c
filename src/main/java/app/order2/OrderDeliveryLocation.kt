/*
 * Gson-mapped coordinate pair read from JSON "lng" and "lat", both nullable.
 */
package app.order2

import com.google.gson.annotations.SerializedName

data class OrderDeliveryLocation(
    @SerializedName("lng")
    val lng: Double?,
    @SerializedName("lat")
    val lat: Double?
) {
    override fun toString(): String {
        return "OrderDeliveryLocationNetworkData(lng=$lng, lat=$lat)"
    }
}
