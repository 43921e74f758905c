/*
 * Parcelable data class describing one subscription entry, with its display texts, icon, image,
 * colours, tag, loyalty type and whether the user is subscribed.
 */
package subscription

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Background
import app.loyalty.LoyaltyType
import feedui.IconUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscription(
        val id: String,
        val icon: IconUiModel?,
        val textTitle: String,
        val textLabel: String?,
        val tag: Tag?,
        val textColor: Int?,
        val isActiveBadge: Boolean,
        val background: Background?,
        val image: OptimizedImage?,
        val loyaltyType: LoyaltyType,
        val subscribed: Boolean
) : BaseSubscriptionItem() {
        /**
         * Diff identity is the id alone, so an item with the same id but other changed fields is
         * seen as the same item with new contents.
         */
        override val diffKey: String
                get() = id
}
