package app.promo.details

import android.text.SpannedString
import kotlinx.parcelize.Parcelize

/**
 * Identity defaults to the item type unless a different id is passed.
 */
@Parcelize
data class SubscribedDescription(
    val shortDescription: SpannedString,
    val fullDescription: SpannedString,
    val expanded: Boolean = false,
    val textColor: Int? = null,
    override val itemType: ItemType = ItemType.ECOM_LOYALTY_SUBSCRIBED_DESCRIPTION,
    override val differentiableId: ItemType = itemType
) : PromoItemBase()
