/*
 * Wraps a no-argument view-model method as a bound function reference. When invoked, what 0 runs
 * checkBonuses, 1 runs loadData, and any other number runs processCheckoutPressedAction.
 */
package app.checkout.state

import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to a no-argument action of the view model, chosen by [what].
class ActionReference(viewModel: CheckoutViewModel, val what: Int) : FunctionReferenceImpl(
    0,
    viewModel,
    CheckoutViewModel::class.java,
    when (what) {
        1 -> "loadData"
        2, 3, 4 -> "processCheckoutPressedAction"
        else -> "checkBonuses"
    },
    when (what) {
        1 -> "loadData()V"
        2, 3, 4 -> "processCheckoutPressedAction()V"
        else -> "checkBonuses()V"
    },
    0
), Function0<Any?> {
    override fun invoke() {
        when (what) {
            0 -> (receiver as CheckoutViewModel).checkBonuses()
            1 -> (receiver as CheckoutViewModel).loadData()
            else -> (receiver as CheckoutViewModel).processCheckoutPressedAction()
        }
    }
}
