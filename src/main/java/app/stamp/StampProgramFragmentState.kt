/*
 * Screen state of theme colour and details phase, replaced by every reducer through copy.
 */
package app.stamp

import androidx.annotation.ColorInt
import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StampProgramFragmentState(
    @ColorInt val themeColor: Int,
    val detailsState: DetailsState
) : StateParcelable
