package app.none

/**
 * A finished run of the in-store call worker, as the worker hands it to the screen.
 */
abstract class CallStoreWorkerEvent : FarmerInfoUiModel()
