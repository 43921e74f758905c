/*
 * Carries the order's payment status as the server's raw code string together with its typed
 * NetworkStatusDetail.
 */
package ru.av.data.source.network.models.orderhistory.details

import app.order2.NetworkStatusDetail
import com.google.gson.annotations.SerializedName

data class OrderPaymentStatusNetworkData(
    @SerializedName(value = "code")
    val code: String,

    @SerializedName(value = "type")
    val type: NetworkStatusDetail
)
