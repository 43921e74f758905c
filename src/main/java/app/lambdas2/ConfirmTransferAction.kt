package app.lambdas2

/**
 * The confirm button of the points-transfer screen.
 */
internal object ConfirmTransferAction : TransferAction()
