/*
 * Each call sends CartAction.SnackBarAction to the fragment's action processor and takes no
 * arguments.
 */
package cart.ui

import app.cart6.CartAction
import ru.av.feature.cart.screens.cart.view.CartFragment

internal class SnackBarActionHandler(
    private val fragment: CartFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.actionProcessor.handle(CartAction.SnackBarAction)
    }
}
