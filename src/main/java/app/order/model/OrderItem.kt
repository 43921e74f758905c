/*
 * Sealed base for order-list rows: shared dates, number, price and display text, plugged into
 * diffing through DiffItem.
 */
package app.order.model

import android.os.Parcelable
import app.diff.DiffItem
import app.price.ui.PriceUiModel
import java.util.Date

/**
 * Represents a base order item
 */
sealed class OrderItem: DiffItem, Parcelable {

    abstract val orderId: String

    abstract val orderDate: Date

    abstract val groupDate: Date

    abstract val orderNumber: String

    abstract val orderNumberText: String

    abstract val orderPrice: PriceUiModel

    override val diffKey: Any get() = orderId

    /**
     * Final, so content comparison is always the subclass's data-class equals.
     */
    final override fun areContentsTheSame(other: DiffItem) = this == other

    /**
     * Returns the new item itself as payload.
     */
    final override fun getChangePayload(other: DiffItem): Any = other

    abstract val dateDisplayValue: String
}
