package app.none

/**
 * The result of the in-store call worker: CallStoreWorkerSuccess, CallStoreWorkerFailure or
 * NoneValue when no call was made.
 */
abstract class FarmerInfoUiModel
