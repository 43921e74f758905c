/*
 * Applies either a payment method selection or a summary change to its checkout section, depending
 * on the kind given at construction.
 */
package app.checkout.validation

import app.checkout.model.PaymentMethodListUiModel
import app.checkout.model.SummaryUiModel
import app.checkout.model.UiModelBase
import app.checkout.state.CheckoutAction
import app.checkout.state.PaymentMethodCheckChanged
import app.checkout.state.SummaryAction

// kind 0 handles payment method selection, any other value the summary
class PaymentInfoValidationStrategy(
    private val kind: Int
) : ValidationStrategy {
    override fun validate(action: CheckoutAction, itemToModify: UiModelBase): UiModelBase {
        // Any kind other than 0 takes the summary path, so an unexpected value still expects a
        // SummaryAction.
        return when (kind) {
            0 -> {
                action as PaymentMethodCheckChanged
                itemToModify as PaymentMethodListUiModel
                val paymentListUiModel = itemToModify.paymentInfo
                // Every method whose paymentCode equals the action's becomes selected and takes
                // the action's savedTokens. All others are unselected and keep their own tokens.
                // If no code matches, no method stays selected.
                val paymentInfo = paymentListUiModel.copy(
                    paymentMethodUiModel = paymentListUiModel.paymentMethodUiModel.map { method ->
                        method.copy(
                            savedTokens = if(action.method.paymentCode == method.paymentCode) {
                                action.method.savedTokens
                            } else {
                                method.savedTokens
                            },
                            isSelected = action.method.paymentCode == method.paymentCode
                        )
                    },
                    isSpecialOrder = paymentListUiModel.isSpecialOrder
                )
                PaymentMethodListUiModel(
                    paymentInfo = paymentInfo
                )
            }

            else -> {
                // The item is only cast, never read: a non-summary item throws, but its contents
                // do not affect the result.
                action as SummaryAction
                itemToModify as SummaryUiModel
                // The summary as the action gives it (a tap on the row flips its expanded flag).
                action.data
            }
        }
    }

}
