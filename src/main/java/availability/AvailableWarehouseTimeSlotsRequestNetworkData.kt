/*
 * Gson request body holding only a shop list under the shops key.
 */
package availability

import com.google.gson.annotations.SerializedName

data class AvailableWarehouseTimeSlotsRequestNetworkData(

    @SerializedName("shops")
    private val shops: List<ShopRequestNetworkData>,
)
