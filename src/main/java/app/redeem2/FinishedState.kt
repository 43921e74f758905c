/*
 * Holds the confirmation result as a pair of apply data and cart bonus info, which handleAction
 * destructures.
 */
package app.redeem2

import app.cart3.ApplyBonusInfoData
import app.cart3.CartBonusInfo

data class FinishedState(
    val applyData: Pair<ApplyBonusInfoData, CartBonusInfo>
) : CartBonusState() {

    override fun toString(): String = "Finished(applyData=$applyData)"
}
