package app.loyaltycard

import android.os.Parcelable
import app.loyalty.model.LoyaltyStatusViewUiModel

/**
 * The loyalty card as the feed, the loyalty tab and the card view show it: the loading card, the guest
 * card and the shop's, family and partner cards.
 */
abstract class LoyaltyCardUiModel : Parcelable {

    abstract val barcode: String?

    abstract val cardNumber: String?

    abstract val loyaltyStatusUiModel: LoyaltyStatusViewUiModel?

    abstract val state: CardSize

    abstract val isBackNavigationEnabled: Boolean

    abstract val logoResId: Int

    abstract val backgroundResId: Int?

    abstract val gradientResId: Int?

    abstract val showStatus: Boolean

    abstract fun enableBackNavigation(): LoyaltyCardUiModel

    abstract fun showPreview(): LoyaltyCardUiModel
}
