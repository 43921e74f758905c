package app.promo.details

import android.text.SpannedString
import app.diff.DiffItem
import ci.BundleFactory
import kotlinx.parcelize.Parcelize

/**
 * Identity and item type are the same constant, so two description items in one list would share
 * an id.
 */
@Parcelize
data class ObroRixDescriptionUiModel(
    val header: String? = null,
    val descriptionTitle: String?,
    val descriptionText: SpannedString?,
    val validity: String? = null,
    val tag: String?,
    val promoType: PromoType? = null) : ScreenProvider {
    override val itemType: ItemType
        get() = ItemType.DESCRIPTION

    override val diffKey: Any
        get() = ItemType.DESCRIPTION

    override fun areContentsTheSame(other: DiffItem): Boolean = BundleFactory.areContentsSame(this, other)

    /**
     * The payload is the new item itself.
     */
    override fun getChangePayload(other: DiffItem): Any = other
}
