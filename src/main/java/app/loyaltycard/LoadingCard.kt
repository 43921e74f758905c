/*
 * Placeholder card model fixed in the LOADING size with no status, background or gradient. Unlike
 * the data-class cards it has no copy, so both transitions return the same instance and the size
 * never leaves LOADING.
 */
package app.loyaltycard

import app.loyalty.model.LoyaltyStatusViewUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
class LoadingCard : LoyaltyCardUiModel() {

    override val state: CardSize = CardSize.LOADING

    override val barcode: String = ""

    override val cardNumber: String = ""

    override val loyaltyStatusUiModel: LoyaltyStatusViewUiModel? = null

    override val isBackNavigationEnabled: Boolean = false

    override val logoResId: Int = 0

    override val backgroundResId: Int?
        get() = null

    override val gradientResId: Int?
        get() = null

    override val showStatus: Boolean = false

    override fun enableBackNavigation(): LoyaltyCardUiModel = this

    override fun showPreview(): LoyaltyCardUiModel = this
}
