/*
 * Wraps an unsubscribed prize list model as a promo row; callers pass both itemType and the diff
 * id.
 */
package app.promo.details

import kotlinx.parcelize.Parcelize
import prize.UnsubscribedPrizeListUiModel

@Parcelize
data class UnsubscribedPrizes(
    val prizeListUiModel: UnsubscribedPrizeListUiModel,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase()
