/*
 * Parcelable block that holds a coupons carousel model and uses the id string as its diff key.
 */
package app.blocks

import app.coupons2.CouponsCarouselUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponsWidgetUiModel(val id: String, val couponsCarouselUiModel: CouponsCarouselUiModel) :
    Block() {
    override val diffKey: Any
        get() = id
}
