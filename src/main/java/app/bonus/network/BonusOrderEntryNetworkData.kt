package app.bonus.network

import le.b_2

/**
 * Pairs a product entry with bonus pricing. Quantities are Doubles, so fractional amounts fit;
 * this class does not hold bonusAppliedQuantity within bonusMaxQuantity.
 */
data class BonusOrderEntryNetworkData(
    @field:b_2("orderEntry")
    private val orderEntry: BonusEntryNetworkData,
    @field:b_2("bonusPricePerUnit")
    private val bonusPricePerUnit: Double,
    @field:b_2("bonusAppliedQuantity")
    private val bonusAppliedQuantity: Double,
    @field:b_2("bonusMaxQuantity")
    private val bonusMaxQuantity: Double
) {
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
