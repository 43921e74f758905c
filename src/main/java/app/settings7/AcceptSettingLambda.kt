/*
 * Reports accept or decline feedback through the view model, then, for receipt subscription items
 * only, finds the receipt copy state matching the choice and sends its alert as a snackbar effect.
 * The call ends quietly after feedback when the item is another type or no state matches.
 */
package app.settings7

import app.settings6.BaseSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingType
import app.style.CartClearData
import app.style.StyleBuilder
import receipt.model.ReceiptStatus

internal class AcceptSettingLambda(
    private val viewModel: SettingsViewModel,
    private val accept: Boolean,
    private val settingType: SettingType,
    private val uiModel: BaseSettingItemUiModel
) : () -> Unit {

    override fun invoke() {
        // Feedback is emitted before the type check, so it happens for every setting type, not
        // only receipt subscriptions.
        SettingsViewModel.emitSubscriptionFeedback(viewModel, accept, settingType)
        val item: ReceiptSubscriptionSettingItemUiModel = uiModel as? ReceiptSubscriptionSettingItemUiModel ?: return
        val status: ReceiptStatus = if (accept) ReceiptStatus.ACCEPT else ReceiptStatus.DECLINE
        val actionSnackbarUiModel: CartClearData = item.receiptCopywrite.states.find { it.status == status }?.let {
            val builder = StyleBuilder()
            // The label joins header and text with one space.
            builder.label = "${it.alert?.header} ${it.alert?.text}"
            builder.iconUrl = it.alert?.imageUrl
            builder.build()
        } ?: return
        viewModel.sendEffect(ActionSnackbarEffect(actionSnackbarUiModel))
    }
}
