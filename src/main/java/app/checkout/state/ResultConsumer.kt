/*
 * Reacts to the result of one subscription, with the branch fixed by what. It sends a refresh,
 * opens the bonus offer sheet, stores CheckoutData, puts a mapped UI model into the state,
 * switches to Loading, or passes an error to the error handler together with a retry action.
 */
package app.checkout.state

import app.checkout.model.CheckoutFragmentUiModel
import app.checkout4.CheckoutData
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import checkout.navigation.BonusOfferScreen
import eh.e_2

// Handles the result of one of several subscriptions, chosen by [what].
class ResultConsumer(val viewModel: CheckoutViewModel, val what: Int) : e_2<Any?> {
    override fun accept(result: Any?) {
        when (what) {
            0 -> viewModel.sendEvent(RefreshRequested)
            // Only a true result navigates, and false leaves the screen as it is.
            1 -> if (result as Boolean) (viewModel.router as AppRouter).navigateTo(BonusOfferScreen(), BottomSheet(null, false, true, 21), false)
            // Errors in this branch retry with checkBonuses, while branch 6 retries with loadData.
            2 -> viewModel.errorHandler.handle((result as Throwable), ActionReference(viewModel, 0))
            3 -> viewModel.withState(ActionHandler(viewModel, 0))
            4 -> viewModel.checkoutData = (result as CheckoutData)
            5 -> viewModel.withState(ModelStateUpdate(viewModel, (result as CheckoutFragmentUiModel), 0))
            6 -> viewModel.errorHandler.handle((result as Throwable), ActionReference(viewModel, 1))
            else -> viewModel.withState(ModelStateUpdate(viewModel, (result as CheckoutFragmentUiModel), 0))
        }
    }
}
