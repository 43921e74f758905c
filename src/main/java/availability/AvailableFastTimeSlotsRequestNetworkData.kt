/*
 * Gson request body: a shop list plus lat and lng doubles, read only through serialization.
 */
package availability

import com.google.gson.annotations.SerializedName

data class AvailableFastTimeSlotsRequestNetworkData(

    @SerializedName("shops")
    private val shops: List<ShopRequestNetworkData>,

    @SerializedName("lat")
    private val lat: Double,

    @SerializedName("lng")
    private val lng: Double,
)
