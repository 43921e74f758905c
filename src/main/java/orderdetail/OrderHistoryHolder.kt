package orderdetail

import orderhistory.OrderHistoryRepository

/**
 * The class only keeps the repository and defines no behaviour.
 */
class OrderHistoryHolder(val orderHistoryRepository: OrderHistoryRepository) {

}
