/*
 * Only holds an OrderHistoryRepository and declares no behavior.
 */
package orderdetail

import app.orders.OrderHistoryRepository

class OrderHistoryHolder(val repository: OrderHistoryRepository) {

}
