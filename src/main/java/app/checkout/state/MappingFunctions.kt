package app.checkout.state

import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Function
import app.cart3.Cart
import app.cart3.UnpaidOrder
import carttab.state.CartTabInfoState
import widget.PunchCardWidget
import widget.Widget

/**
 * Mapping steps that the screens' rx chains share.
 */
object MappingFunctions {
    /** Wraps a value as an optional one. */
    @JvmField
    val TO_OPTIONAL: Function<Any, ValueBox<Any>> = Function { value -> ValueBox(value) }

    /** The loyalty feed's punch card widgets, in their order. */
    @JvmField
    val TO_PUNCH_CARD_WIDGETS: Function<List<Widget>, List<PunchCardWidget>> = Function { widgets -> widgets.filterIsInstance<PunchCardWidget>() }

    /**
     * The main screen's cart tab: the number of the cart's entries (no counter for an empty cart),
     * loading while the cart loads, marked while the last order waits for its payment.
     */
    fun buildCartState(cart: Cart, unpaidOrder: Any?): CartTabInfoState = CartTabInfoState(
        counter = cart.entries.size.takeIf { it > 0 },
        tabTitle = null,
        isLoading = cart.isLoading,
        hasIndicatorBadge = countUnpaidOrders(unpaidOrder) > 0,
    )

    /** The unpaid orders that the More tab's badge counts: the last order, while it is neither paid nor cancelled. */
    fun countUnpaidOrders(unpaidOrder: Any?): Int {
        val order = (unpaidOrder as? ValueBox<*>)?.value as? UnpaidOrder ?: return 0
        return if (order.isPaid || order.isCancelled) 0 else 1
    }
}
