/*
 * Wraps a single order history repository so it can be passed around as one value.
 */
package homefeed

import app.orders.OrderHistoryRepository

class OrderHistoryHolder(
    val orderHistoryRepository: OrderHistoryRepository
)
