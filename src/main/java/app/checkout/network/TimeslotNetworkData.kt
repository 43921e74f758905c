/*
 * Gson model of one delivery timeslot, with its identifiers, channel and area codes, expected
 * delivery minutes, a start-to-end window and an expiration date.
 */
package app.checkout.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The overload flag here is nullable, so a missing key leaves it null, unlike the non-null flag in
 * the sale channel model.
 */
data class TimeslotNetworkData(
    @SerializedName("timeslotId")
    val timeslotId: String,
    @SerializedName("deliveryChannel")
    val deliveryChannel: String,
    @SerializedName("expectedDeliveryMinutes")
    val expectedDeliveryMinutes: Int,
    @SerializedName("areaCode")
    val areaCode: String,
    @SerializedName("priceAreaCode")
    val priceAreaCode: String,
    @SerializedName("startDate")
    val startDate: Date,
    @SerializedName("endDate")
    val endDate: Date,
    @SerializedName("timeslotExpirationDate")
    val timeslotExpirationDate: Date,
    @SerializedName("isOverload")
    val isOverload: Boolean?
)
