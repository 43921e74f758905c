package orderhistory

/**
 * Where the order history repository reads orders from: the order history API's holder.
 */
interface OrderHistoryNetworkSource
