package app.lambdas2

import kotlinx.parcelize.Parcelize

/**
 * The points-transfer screen before the points and profile load.
 */
@Parcelize
internal object InitialState : TransferState()
