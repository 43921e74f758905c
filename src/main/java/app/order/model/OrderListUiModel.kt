package app.order.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents an orders list ui model
 */
@Parcelize
data class OrderListUiModel(
    val orders: List<OrderItem>
) : Parcelable {

    /**
     * Labels itself OrderListFragmentUiModel rather than the class name.
     */
    override fun toString(): String = "OrderListFragmentUiModel(orders=$orders)"
}
