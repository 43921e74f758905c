/*
 * Holds a subscribed row with short and full description text, parcelling both through
 * CaretGravity.
 */
package app.promo.details

import android.text.SpannedString
import app.proto.rewards.CaretGravity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<SpannedString, CaretGravity>
data class SubscribedDescription(
    val shortDescription: SpannedString,
    val fullDescription: SpannedString,
    val expanded: Boolean = false,
    val textColor: Int? = null,
    override val itemType: PromoDetailsItemType = PromoDetailsItemType.ECOMMERCE_SUBSCRIBED_DESCRIPTION,
    override val differentiableId: PromoDetailsItemType = itemType
) : PromoItemBase()
