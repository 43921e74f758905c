package uimapper

import android.content.res.Resources
import app.cart.ui2.RedeemBonusPointsButtonUiModel
import app.cart.ui2.RedeemButtonState
import app.cart3.CartBonusInfo
import formatting.toAmountString
import ru.av.vkusomania.R

/**
 * The cart's redeem button from the cart's bonus products (`cart/bonusProducts`): none when the cart offers nothing
 * for bonuses (no product and no limit); the bonuses already spent on the cart, in its outline, once some are.
 */
class CartBonusInfoToRedeemButtonMapper(private val resources: Resources) {
    fun map(info: CartBonusInfo): RedeemBonusPointsButtonUiModel? {
        if (info.entries.isEmpty() && info.limit <= 0) return null
        val applied = info.appliedBonusSum > 0
        return RedeemBonusPointsButtonUiModel(
            enabled = info.bonusAvailability.canBeApplied,
            availableBonuses = info.availableBonusSum,
            bonusPointsToRedeem = info.appliedBonusSum,
            bonusAvailabilityErrorCode = info.bonusAvailability.error.errorCode,
            deepLink = null,
            buttonText = if (applied) {
                resources.getString(R.string.cart_redeem_bonus_points_applied, info.appliedBonusSum.toAmountString())
            } else {
                resources.getString(R.string.redeem_catalog_title)
            },
            buttonState = if (applied) RedeemButtonState.SELECTED else RedeemButtonState.DEFAULT,
        )
    }
}
