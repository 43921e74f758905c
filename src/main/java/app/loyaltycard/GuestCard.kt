/*
 * Parcelable card model whose barcode and card number may be null; the no-argument constructor
 * builds the default instance with everything null, the GUEST size and back navigation off. It
 * shows no status and has no background or gradient. Transitions return copies, so showPreview on
 * a default instance moves it from GUEST to PREVIEW while keeping the null fields.
 */
package app.loyaltycard

import app.loyalty.model.LoyaltyStatusViewUiModel
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class GuestCard(
    override val barcode: String?,
    override val cardNumber: String?,
    override val loyaltyStatusUiModel: LoyaltyStatusViewUiModel?,
    override val state: CardSize,
    override val isBackNavigationEnabled: Boolean
) : LoyaltyCardUiModel() {
    constructor() : this(
        barcode = null,
        cardNumber = null,
        loyaltyStatusUiModel = null,
        state = CardSize.GUEST,
        isBackNavigationEnabled = false
    )

    override val logoResId = R.drawable.ic_azbuka_vkusa_logo

    override val backgroundResId: Int?
        get() = null

    override val gradientResId: Int?
        get() = null

    override val showStatus = false

    override fun enableBackNavigation(): LoyaltyCardUiModel =
        copy(isBackNavigationEnabled = true)

    override fun showPreview(): LoyaltyCardUiModel =
        copy(state = CardSize.PREVIEW)

    override fun toString(): String =
        "Guest(barcode=$barcode, cardNumber=$cardNumber, loyaltyStatusUiModel=$loyaltyStatusUiModel, " +
            "state=$state, isBackNavigationEnabled=$isBackNavigationEnabled)"
}
