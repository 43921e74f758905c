package app.lambdas2

import app.events2.Action2

/**
 * What the points-transfer screen hands to TransferViewModel.handle.
 */
internal sealed class TransferAction : Action2
