/*
 * Loaded state of the transfer form: both phones, the amount and its limits, the availability
 * label, and the error and button flags. After each edit, TransferViewModel.edit recomputes
 * isError and actionButtonState from the other fields. @Parcelize makes the state Parcelable.
 */
package app.lambdas2

import app.bonuses.LoadingStatus
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class TransferData(
    val titleResId: Int,
    val phoneFrom: String,
    val phoneTo: String?,
    val phoneIsFilled: Boolean,
    val pointsToTransfer: Int,
    val availablePoints: Double,
    val maxPointsToTransfer: Int,
    val pointsAvailabilityLabel: String,
    val isError: Boolean,
    val actionButtonState: LoadingStatus,
    val phoneInputIsVisible: Boolean,
) : TransferState() {
    /**
     * Prints the name Data rather than TransferData.
     */
    override fun toString(): String =
        "Data(titleResId=$titleResId, phoneFrom=$phoneFrom, phoneTo=$phoneTo, phoneIsFilled=$phoneIsFilled, " +
            "pointsToTransfer=$pointsToTransfer, availablePoints=$availablePoints, " +
            "maxPointsToTransfer=$maxPointsToTransfer, pointsAvailabilityLabel=$pointsAvailabilityLabel, " +
            "isError=$isError, actionButtonState=$actionButtonState, phoneInputIsVisible=$phoneInputIsVisible)"
}
