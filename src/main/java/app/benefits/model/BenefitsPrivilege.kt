/*
 * Parcelable privilege row with an optional bonus message and icon URL and an icon background
 * color.
 */
package app.benefits.model

import androidx.annotation.ColorInt

import kotlinx.parcelize.Parcelize

@Parcelize
data class BenefitsPrivilege(
    val bonusMessage: String?,
    val bonusIconUrl: String?,
    @ColorInt val bonusIconBackgroundColor: Int,
) : BaseBenefitItem() {

    /**
     * Every privilege gets the class name as its key, so any two privileges count as one row whose
     * contents changed.
     */
    override val diffKey: Any get() = BenefitsPrivilege::class.qualifiedName ?: ""

    override fun toString(): String =
        "Privilege(bonusMessage=$bonusMessage, bonusIconUrl=$bonusIconUrl, " +
            "bonusIconBackgroundColor=$bonusIconBackgroundColor)"
}
