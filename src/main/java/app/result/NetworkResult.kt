package app.result

/**
 * The outcome of a cart request: the entry's update ([app.cart.network.CartEntryUpdateResult]) or the error that
 * stopped it ([app.cart.network.ErrorResult]).
 */
abstract class NetworkResult
