package app.stamp

import app.stamp.ui.NorsaNixFragmentUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class NorsaNixDataState(
    val fragmentUiModel: NorsaNixFragmentUiModel
) : DetailsState() {

    /**
     * Prints the short label Data instead of the class name.
     */
    override fun toString(): String = "Data(fragmentUiModel=$fragmentUiModel)"
}
