/*
 * Gson-mapped promo toggle that holds link text, acceptance text and a nullable link value, and is
 * a subtype of PromoToggleNetworkData.
 */
package app.anniversary.tag

import com.google.gson.annotations.SerializedName

data class AcceptConditionsToggleNetworkData(
        @SerializedName("linkText")
        val linkText: String,
        @SerializedName("acceptConditionText")
        val acceptConditionText: String,
        @SerializedName("linkValue")
        val linkValue: String?
): PromoToggleNetworkData()
