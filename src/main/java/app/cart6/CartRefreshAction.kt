/*
 * Serves as a no-argument callback that either dispatches a cart action built from the view model
 * or opens the order list screen, depending on kind.
 */
package app.cart6

import app.navigation2.Navigation
import app.order.screen.OrderListHostScreen

/**
 * Runs one of two cart screen actions, chosen by [kind].
 */
class CartRefreshAction(
    private val viewModel: CartViewModel,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        refresh()
    }

    private fun refresh() {
        // Only kind 0 dispatches; every other value, including negatives, navigates.
        when (kind) {
            0 -> {
                with(viewModel) { dispatch(CartViewModelAction(this, 7)) }
            }
            else -> {
                val navController = viewModel.navController
                navController.launch(OrderListHostScreen(), Navigation(), false)
            }
        }
    }
}
