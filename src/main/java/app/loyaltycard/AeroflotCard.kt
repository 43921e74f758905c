/*
 * Parcelable, immutable card model with fixed logo, background and gradient drawables and the
 * status hidden. Both transitions return a modified copy instead of mutating, and toString prints
 * the constructor fields under a shorter prefix than the data-class default.
 */
package app.loyaltycard

import app.loyalty.model.LoyaltyStatusViewUiModel
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class AeroflotCard(
    override val barcode: String,
    override val cardNumber: String,
    override val loyaltyStatusUiModel: LoyaltyStatusViewUiModel?,
    override val state: CardSize,
    override val isBackNavigationEnabled: Boolean = false
) : LoyaltyCardUiModel() {

    override val logoResId = R.drawable.ic_aeroflot_logo

    override val backgroundResId = R.drawable.ic_aeroflot_background

    override val gradientResId = R.drawable.bg_aeroflot_gradient

    override val showStatus = false

    /**
     * Callers must keep the returned model; the receiver still reports false.
     */
    override fun enableBackNavigation(): LoyaltyCardUiModel =
        copy(isBackNavigationEnabled = true)

    override fun showPreview(): LoyaltyCardUiModel =
        copy(state = CardSize.PREVIEW)

    override fun toString(): String =
        "Aeroflot(barcode=$barcode, cardNumber=$cardNumber, loyaltyStatusUiModel=$loyaltyStatusUiModel, " +
            "state=$state, isBackNavigationEnabled=$isBackNavigationEnabled)"
}
