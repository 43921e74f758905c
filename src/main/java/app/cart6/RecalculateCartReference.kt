/*
 * Calls recalculateCart on a CartViewModel receiver; any other receiver type throws
 * ClassCastException.
 */
package app.cart6

class RecalculateCartReference(
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        (receiver as CartViewModel).recalculateCart()
    }
}
