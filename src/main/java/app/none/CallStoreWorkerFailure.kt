package app.none

/**
 * The in-store call worker failed.
 */
object CallStoreWorkerFailure : CallStoreWorkerEvent()
