/*
 * Handles text changes in the two amount fields of an exchange offer card, with the index choosing
 * the field. Index 0 passes the typed amount to the input view as the target amount. Any other
 * index converts a typed refund amount into the amount field using the course, then submits an
 * exchange request. Each branch runs only while its own field has focus, so text that code sets
 * into the other field is not handled again.
 */
package exchange

import bindings.OfferCardBinding
import bonus.account.ConversionRequest
import ru.av.feature.loyalty.screens.exchange.view.ExchangeInputView
import ru.av.widgets.inputview.InputView

class ExchangeAmountListener(
    val binding: OfferCardBinding,
    val inputView: ExchangeInputView,
    val index: Int
) : (Boolean, String, String) -> Unit {
    // index 0 listens to the amount field, any other index to the refund amount field
    override fun invoke(isComplete: Boolean, extractedValue: String, formattedValue: String) {
        when (index) {
            0 -> {
                if ((binding.exchangeAmountInputField as InputView).hasFocus()) {
                    val textValue = extractedValue.toIntOrNull()
                    // Text that is not a whole number becomes null here.
                    inputView.updateTargetAmount(textValue)
                }
            }
            else -> {
                if ((binding.exchangeRefundAmountInputField as InputView).hasFocus()) {
                    val textValue = extractedValue.toIntOrNull()
                    (binding.exchangeAmountInputField as InputView).setText(
                        when (inputView.uiModel?.conversionDataType) {
                            // With course 10, typing 250 gives 25 (integer division, rounded
                            // down), while RUB_TO_BONUS gives 2500. A null amount leaves the field
                            // empty, and a null type writes 0.
                            ConversionRequest.BONUS_TO_RUB ->
                                textValue?.div(inputView.uiModel?.course ?: 0)
                            ConversionRequest.RUB_TO_BONUS ->
                                textValue?.times(inputView.uiModel?.course ?: 0)
                            null -> 0
                        }?.toString() ?: ""
                    )
                    // The request is sent only after the amount field has been updated.
                    inputView.submitExchangeRequest()
                }
            }
        }
    }
}
