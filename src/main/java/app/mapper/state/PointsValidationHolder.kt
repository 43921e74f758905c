package app.mapper.state

import app.bonuses.LoadingStatus
import app.lambdas2.TransferData
import app.lambdas2.TransferState
import app.validation.PointsValidation

/**
 * Plain wrapper, so instances compare by identity, not by the validation.
 */
class PointsValidationHolder(
    val pointsValidation: PointsValidation
) {
    /** The loaded form as the screen's state: the button active only while the amount passes the points rule. */
    internal fun reduce(data: TransferData): TransferState = data.copy(
        actionButtonState = if (pointsValidation.validate(data.pointsToTransfer.toString(), data.maxPointsToTransfer)) LoadingStatus.ACTIVE
            else LoadingStatus.DISABLE,
    )
}
