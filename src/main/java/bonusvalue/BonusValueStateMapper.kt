package bonusvalue

import app.checkout.valvato.ValvaToData
import app.checkout.valvato.ValvaToState

/** The bonus offer's state from the bonuses that can be spent on the cart (none counts as zero). */
class BonusValueStateMapper {
    fun map(bonusSum: Int?): ValvaToState = ValvaToData(bonusSum ?: 0)
}
