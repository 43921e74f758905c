/*
 * Parcelable card model for a member level, carrying a level label and colour resource alongside
 * the common card fields. It supplies no background or gradient drawable and shows the status.
 * Transitions return copies with one field changed, leaving every other field, including the level
 * data, as it was.
 */
package app.loyaltycard

import androidx.annotation.ColorRes
import app.loyalty.model.LoyaltyStatusViewUiModel
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class FamilyMemberCard(
    override val barcode: String,
    override val cardNumber: String,
    override val loyaltyStatusUiModel: LoyaltyStatusViewUiModel?,
    override val state: CardSize,
    override val isBackNavigationEnabled: Boolean = false,
    val levelLabel: String,
    @ColorRes val levelColorRes: Int
) : LoyaltyCardUiModel() {

    /**
     * Computed on each read rather than stored, and always null.
     */
    override val backgroundResId: Int?
        get() = null

    override val gradientResId: Int?
        get() = null

    override val showStatus = true

    override val logoResId: Int = R.drawable.ic_azbuka_vkusa_logo

    override fun enableBackNavigation(): LoyaltyCardUiModel =
        copy(isBackNavigationEnabled = true)

    override fun showPreview(): LoyaltyCardUiModel =
        copy(state = CardSize.PREVIEW)

    override fun toString(): String =
        "FamilyMember(barcode=$barcode, cardNumber=$cardNumber, loyaltyStatusUiModel=$loyaltyStatusUiModel, " +
            "state=$state, isBackNavigationEnabled=$isBackNavigationEnabled, levelLabel=$levelLabel, " +
            "levelColorRes=$levelColorRes)"
}
