/*
 * Gson model for a warehouse: its code, type string and shop index.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName

data class WarehouseNetworkData(

    @SerializedName("code")
    var code: String,

    @SerializedName("type")
    var type: String,

    @SerializedName("shopIndex")
    var shopIndex: Int
)
