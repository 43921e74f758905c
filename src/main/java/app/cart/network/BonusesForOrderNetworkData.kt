/*
 * Gson-mapped holder for an order's calculated bonus amount, plus an optional hint text and label.
 */
package app.cart.network

import app.network2.ProductLabelNetworkData
import com.google.gson.annotations.SerializedName

data class BonusesForOrderNetworkData(
    @SerializedName("calculatedAmount")
    var amount: Long,
    @SerializedName("hintForBonus")
    var hintForBonus: String?,
    @SerializedName("bonusLabel")
    var bonusLabel: ProductLabelNetworkData?
)
