/*
 * Describes an offline order as an OrderItem row, adding shop name and shop address to the shared
 * order fields. It is parcelable through Parcelize, and its diff key is the inherited orderId.
 */
package app.order.model

import app.price.ui.PriceUiModel
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Offline order
 */
@Parcelize
data class OfflineOrder(
    override val orderId: String,
    override val orderNumber: String,
    override val orderNumberText: String,
    override val orderDate: Date,
    override val groupDate: Date,
    override val orderPrice: PriceUiModel,
    override val dateDisplayValue: String,
    val shopName: String,
    val shopAddress: String
) : OrderItem() {

    /**
     * Replaces the generated data-class text so the output starts with Offline instead of the
     * class name.
     */
    override fun toString(): String =
        "Offline(orderId=$orderId, orderNumber=$orderNumber, orderNumberText=$orderNumberText" +
            ", orderDate=$orderDate, groupDate=$groupDate, orderPrice=$orderPrice" +
            ", dateDisplayValue=$dateDisplayValue, shopName=$shopName, shopAddress=$shopAddress)"
}
