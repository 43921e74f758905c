/*
 * Parcelable header row with a background color and a logo.
 */
package app.benefits.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

@Parcelize
data class BenefitsHeader(
    @ColorRes val backgroundColorRes: Int,
    @DrawableRes val logoRes: Int,
) : BaseBenefitItem() {

    /**
     * Headers with the same logo count as one row, so a color change is a content change.
     */
    override val diffKey: Any get() = logoRes

    override fun toString(): String =
        "Header(backgroundColorRes=$backgroundColorRes, logoRes=$logoRes)"
}
