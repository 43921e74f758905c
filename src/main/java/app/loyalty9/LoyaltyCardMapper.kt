package app.loyalty9

import app.bonus.mapper.BonusAccountToCardMapper
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.loyaltycard.LoyaltyCardUiModel
import app.payment.barcode.BarcodeResult
import app.user.model.Option

/** The tab's loyalty card from the user's points, the loyalty state and the barcode (the merged HtmlNodeVisitor's loyalty card pair, moved out). */
class LoyaltyCardMapper(
    val bonusAccountToCardMapper: BonusAccountToCardMapper,
    val loyaltyStatusViewUIModelMapper: LoyaltyStatusViewUIModelMapper,
) {
    fun mapLoyaltyCard(points: Option, state: Any, barcode: BarcodeResult): LoyaltyCardUiModel =
        bonusAccountToCardMapper.map(state, loyaltyStatusViewUIModelMapper.map(points, barcode))
}
