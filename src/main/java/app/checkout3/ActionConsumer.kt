/*
 * Acts on a received value by its type: type 0 stores it on the owner as a Boolean flag, and any
 * other type passes the owner a CheckoutActionHandler.
 */
package app.checkout3

import app.rx.Consumer

internal class ActionConsumer(
    private val owner: DeliveryTimeSlotViewModel,
    private val type: Int,
) : Consumer {

    override fun accept(data: Any) {
        when (type) {
            0 -> { owner.hasPendingSelection = data as Boolean }
            1 -> { owner.removeListener(CheckoutActionHandler(owner, 2)) }
            else -> { owner.removeListener(CheckoutActionHandler(owner, 3)) }
        }
    }
}
