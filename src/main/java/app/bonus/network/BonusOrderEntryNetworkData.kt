/*
 * A Gson model pairing a product entry with its bonus figures: price per unit, the quantity
 * already covered by bonuses and the maximum quantity that can be covered. All values are required
 * doubles, read through getters.
 */
package app.bonus.network

import com.google.gson.annotations.SerializedName

data class BonusOrderEntryNetworkData(
    @field:SerializedName("orderEntry")
    private val orderEntry: BonusEntryNetworkData,
    @field:SerializedName("bonusPricePerUnit")
    private val bonusPricePerUnit: Double,
    @field:SerializedName("bonusAppliedQuantity")
    private val bonusAppliedQuantity: Double,
    @field:SerializedName("bonusMaxQuantity")
    private val bonusMaxQuantity: Double
) {
    /**
     * A Double, so fractional quantities are possible, for example for goods sold by weight.
     */
    fun getBonusAppliedQuantity(): Double {
        return bonusAppliedQuantity
    }

    fun getBonusMaxQuantity(): Double {
        return bonusMaxQuantity
    }

    fun getBonusPricePerUnit(): Double {
        return bonusPricePerUnit
    }

    fun getOrderEntry(): BonusEntryNetworkData {
        return orderEntry
    }
}
