/*
 * Exposes an OrderHistoryApi and implements OrderHistoryNetworkSource.
 */
package orderhistory

import api.OrderHistoryApi

class OrderHistoryApiHolder(
    val orderHistoryApi: OrderHistoryApi,
) : OrderHistoryNetworkSource
