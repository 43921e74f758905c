package app.order2

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A placed order's status as the server sends it (OrderApi's order status and in-shop notice): its code, kind of
 * receipt, the pick-up window and shop, the processing status with its error kind and detail, and, for an unpaid
 * order, the seconds left to pay and the sum.
 */
data class NetworkStockData(
    @SerializedName("code") val id: String,
    @SerializedName("stockType") val stockType: String?,
    @SerializedName("startDate") val startDate: Date,
    @SerializedName("endDate") val endDate: Date,
    @SerializedName("displayPickupDateText") val number: String?,
    @SerializedName("shopIndex") val quantity: Int?,
    @SerializedName("inShopNotificationDate") val createdDate: Date?,
    @SerializedName("inShopNotificationSuccessText") val comment: String?,
    @SerializedName("timeToCollect") val score: String?,
    @SerializedName("deliveryAddress") val link: String?,
    @SerializedName("status") val status: NetworkStatus?,
    @SerializedName("errorKind") val errorKind: ErrorKind?,
    @SerializedName("statusDetail") val statusDetail: NetworkStatusDetail?,
    @SerializedName("secondsToCancel") val count: Int,
    @SerializedName("totalPrice") val amount: Double,
) {
    enum class NetworkStatus { CREATED, REGISTER, CHECKED_VALID, CANCELLED }

    enum class ErrorKind { NONE }
}
