package bonusvalue

import app.checkout.valvato.BonusOfferData
import app.checkout.valvato.BonusOfferState

/** The bonus offer's state from the bonuses that can be spent on the cart (none counts as zero). */
class BonusValueStateMapper {
    fun map(bonusSum: Int?): BonusOfferState = BonusOfferData(bonusSum ?: 0)
}
