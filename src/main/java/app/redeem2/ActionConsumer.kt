/*
 * Routes one Rx callback by kind: 0 passes an ActionResult to handleAction, 1 stores a loaded
 * catalog model as DataState, and any other kind shows the Throwable with a retry that reloads the
 * bonus info.
 */
package app.redeem2

import io.reactivex.rxjava3.functions.Consumer
import app.product3.RedeemCatalogUiModel

class ActionConsumer(
    val viewModel: CartBonusViewModel,
    val kind: Int
) : Consumer<Any> {

    override fun accept(value: Any) {
        when(kind) {
            0 -> viewModel.handleAction(value as ActionResult)
            1 -> viewModel.store.dispatchState(DataState(value as RedeemCatalogUiModel))
            else -> viewModel.errorHandler.showError(value as Throwable) {
                viewModel.loadCartBonusInfo()
            }
        }
    }
}
