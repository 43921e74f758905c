/*
 * Gson maps a bonus confirmation body: its entry lines plus the applied bonus limit sum and count,
 * both read as Double.
 */
package app.bonus.network

import com.google.gson.annotations.SerializedName

data class ConfirmBonusProductsNetworkData(
    @SerializedName("entries")
    val entries: List<ConfirmBonusProductsEntryNetworkData>,
    @SerializedName("appliedBonusLimitSum")
    val appliedBonusLimitSum: Double,
    @SerializedName("appliedBonusLimitCount")
    val appliedBonusLimitCount: Double
)
