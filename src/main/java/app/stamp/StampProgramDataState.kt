/*
 * Wraps a loaded program model as the details state that the viewmodel's reducers check for.
 */
package app.stamp

import app.stamp.ui.StampProgramFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StampProgramDataState(
    val fragmentUiModel: StampProgramFragmentUiModel
) : DetailsState() {

    override fun toString(): String = "Data(fragmentUiModel=$fragmentUiModel)"
}
