/*
 * Date header row in the order list that carries only its dates and display text.
 */
package app.order.model

import app.price.ui.PriceUiModel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Represents an order header
 */
@Parcelize
data class OrderHeader(
    override val orderDate: Date,
    override val groupDate: Date,
    override val dateDisplayValue: String,
) : OrderItem() {

    /**
     * Headers have no order, so ID, numbers and price return fixed empty or zero placeholders.
     */
    override val orderId: String
        get() = ""

    override val orderPrice: PriceUiModel
        get() = PriceUiModel(0.0)

    override val orderNumber: String
        get() = ""

    override val orderNumberText: String
        get() = ""

    /**
     * Keyed by groupDate, so headers sharing a group date share a key.
     */
    override val diffKey: Any get() = groupDate

    override fun toString(): String =
        "Header(orderDate=$orderDate, groupDate=$groupDate, dateDisplayValue=$dateDisplayValue)"
}
