/*
 * Holds one description row of the promo details screen, parcelable through the CaretGravity
 * parceler for its SpannedString, with a fixed diff key.
 */
package app.promo.details

import android.text.SpannedString
import android.os.Parcelable
import app.diff.DiffItem
import app.proto.rewards.CaretGravity
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<SpannedString?, CaretGravity>
data class PromoDetailsDescriptionUiModel(
    val header: String? = null,
    val descriptionTitle: String?,
    val descriptionText: SpannedString?,
    val validity: String? = null,
    val tag: String?,
    val promoType: PromoType? = null) : ScreenProvider, Parcelable {
    override fun provideScreen() = PromoDetailsItemType.DESCRIPTION

    // Constant key: any two description models match as the same row, so field changes surface
    // only through areContentsTheSame.
    override val diffKey: Any
        get() = PromoDetailsItemType.DESCRIPTION

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun getChangePayload(other: DiffItem): Any = other
}
