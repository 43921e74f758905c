/*
 * Parcelable loaded-screen state holding both mapped cards and the chosen comparison pop-up, so it
 * can be saved and restored as a parcel.
 */
package app.mapping3

import app.punchcard.model.PunchCardUiModel
import app.punchcard.model.PunchComparisonUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PunchDataState(
    val currentPunch: PunchCardUiModel,
    val newPunch: PunchCardUiModel,
    val comparisonResult: PunchComparisonUiModel
) : PunchStateBase() {

    /**
     * Labels the state as Data rather than using the class name.
     */
    override fun toString(): String =
        "Data(currentPunch=$currentPunch, newPunch=$newPunch, comparisonResult=$comparisonResult)"
}
