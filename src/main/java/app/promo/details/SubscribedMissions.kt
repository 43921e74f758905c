/*
 * Wraps a missions listing model as a promo row; callers pass both itemType and the diff id.
 */
package app.promo.details

import app.loyalty5.MissionsListingUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribedMissions(
    val missionsListingUiModel: MissionsListingUiModel,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase()
