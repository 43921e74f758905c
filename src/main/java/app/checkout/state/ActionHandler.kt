/*
 * Applies one value to the view model's state, with the branch fixed by what at construction: 0
 * and 3 switch to Loading and keep the current theme color, 1 and 2 pass the value on through
 * withState, 4 reports a throwable, and any other number toggles the payment block. A value of the
 * wrong type fails its cast.
 */
package app.checkout.state

import app.checkout.model.PaymentBlockUiModel
import app.common.StateUpdateLambda
import kotlin.jvm.internal.Lambda

// Single-argument callback of the view model, chosen by [what].
class ActionHandler(val viewModel: CheckoutViewModel, val what: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (what) {
            0 -> viewModel.setState(Loading((value as ItemsWrapper).themeColor))
            1 -> viewModel.withState(StateUpdateLambda(15, viewModel, value))
            2 -> viewModel.withState(StateUpdateLambda(16, viewModel, value))
            3 -> viewModel.setState(Loading((value as ItemsWrapper).themeColor))
            // The retry handed to the error handler is ActionReference 2, which reruns
            // processCheckoutPressedAction.
            4 -> viewModel.errorHandler.handle((value as Throwable), ActionReference(viewModel, 2))
            else -> togglePaymentMethods(value as ItemsWrapper)
        }
    }

    // Flips the expanded flag of the payment methods when data is shown.
    private fun togglePaymentMethods(state: ItemsWrapper) {
        // Any state other than ThemeState, such as Loading, sets no new state.
        val data = state as? ThemeState ?: return
        val model = data.checkoutFragmentModel
        val paymentInfo = model.payment.paymentInfo
        // copy keeps every other field of the payment info, so a false flag becomes true and a
        // true flag becomes false.
        val toggled = paymentInfo.copy(expanded = !paymentInfo.expanded)
        viewModel.setState(data.copy(checkoutFragmentModel = model.copy(payment = PaymentBlockUiModel(toggled))))
    }
}
