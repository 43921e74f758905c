/*
 * Parcelable card model for the main level card: besides the common fields it holds a level label
 * and colour resource, a family member count and an optional invitation model, defaulting to null.
 * It shows the status and has no background or gradient. Transitions copy the model, so the family
 * count and invitation survive a switch to PREVIEW or enabling back navigation, and toString lists
 * every constructor field.
 */
package app.loyaltycard

import androidx.annotation.ColorRes
import app.invitation.InvitationViewUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import kotlinx.parcelize.Parcelize
import ru.av.vkusomania.R

@Parcelize
data class VkusomaniaCard(
    override val barcode: String,
    override val cardNumber: String,
    override val loyaltyStatusUiModel: LoyaltyStatusViewUiModel?,
    override val state: CardSize,
    override val isBackNavigationEnabled: Boolean = false,
    val levelLabel: String,
    @ColorRes val levelColorRes: Int,
    val familyMembersCount: Int,
    val invitationViewUiModel: InvitationViewUiModel? = null
) : LoyaltyCardUiModel() {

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
        "Vkusomania(barcode=$barcode, cardNumber=$cardNumber, loyaltyStatusUiModel=$loyaltyStatusUiModel, " +
            "state=$state, isBackNavigationEnabled=$isBackNavigationEnabled, levelLabel=$levelLabel, " +
            "levelColorRes=$levelColorRes, familyMembersCount=$familyMembersCount, " +
            "invitationViewUiModel=$invitationViewUiModel)"
}
