/*
 * Gson-mapped delivery address record; each property is bound to its JSON key by @SerializedName,
 * so the key, not the Kotlin name, sets the wire format (address is read from and written to
 * line1).
 */
package app.cart.network

import com.google.gson.annotations.SerializedName

/**
 * phone is the only constructor parameter without a default, so Kotlin callers must pass it; lat
 * and lon default to 0.0.
 */
data class DeliveryAddressNetworkData(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("line1")
    var address: String? = null,

    @SerializedName("commentToAddress")
    var commentToAddress: String? = null,

    @SerializedName("apartmentOffice")
    var apartmentOffice: String? = null,

    @SerializedName("floor")
    var floor: String? = null,

    @SerializedName("porch")
    var porch: String? = null,

    @SerializedName("intercom")
    var intercom: String? = null,

    @SerializedName("privateHouse")
    var privateHouse: Boolean? = null,

    @SerializedName("phone")
    var phone: String,

    @SerializedName("area")
    var area: String? = null,

    @SerializedName("lat")
    var lat: Double = 0.0,

    @SerializedName("lon")
    var lon: Double = 0.0,

    @SerializedName("displayName")
    var displayName: String? = null
)
