package app.order

import app.common3.Price
import java.util.Date

/** An order of the history: an online order or a receipt from a shop. */
abstract class Order {
    abstract fun orderId(): String
    abstract fun orderNumber(): String
    abstract fun orderDate(): Date
    abstract fun orderPrice(): Price
}
