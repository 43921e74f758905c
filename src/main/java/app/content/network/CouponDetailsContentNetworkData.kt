/*
 * Describes the JSON body of a coupon details screen, read by Gson, which maps each key named in
 * SerializedName onto the field it annotates. Three wrapper classes hold this same content type.
 */
package app.content.network

import app.anniversary.tag.AcceptConditionsToggleNetworkData
import app.anniversary.tag.AcceptMailingToggleNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

/**
 * Only icon has a non-null Kotlin type. Gson fills fields reflectively, so a missing icon key
 * still leaves it null at runtime.
 */
data class CouponDetailsContentNetworkData(
    @field:SerializedName("valid") val validity: ValidityNetworkData?,
    @field:SerializedName("icon") val icon: IconNetworkData,
    @field:SerializedName("textAboveHeader") val textAboveHeader: String?,
    @field:SerializedName("textBelowHeader") val textBelowHeader: String?,
    @field:SerializedName("barcode") val barcode: String?,
    @field:SerializedName("acceptConditionsToggle") val acceptConditionsToggle: AcceptConditionsToggleNetworkData?,
    @field:SerializedName("acceptMailingToggle") val acceptMailingToggle: AcceptMailingToggleNetworkData?,
    @field:SerializedName("button") val button: ButtonNetworkData?,
    @field:SerializedName("progressText") val progressText: String?
) : BaseContent()
