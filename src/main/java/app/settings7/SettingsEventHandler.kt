/*
 * One consumer class serves several view model subscriptions, with the type code fixed at
 * construction choosing how each incoming event is handled.
 */
package app.settings7

import app.settings6.SettingItem
import app.settings6.SettingType
import bonus.account.ContentItemWrapper
import eh.Consumer

internal class SettingsEventHandler(
    private val viewModel: SettingsViewModel,
    // Selects which of the view model's subscriptions this consumer serves
    private val type: Int
) : Consumer<Any> {

    override fun accept(event: Any) {
        when (type) {
            // Type 0 ignores the event and sets a fixed toolbar color.
            0 -> viewModel.dispatchEffect(SetToolbarColor(-15577297))
            1 -> viewModel.dispatchEffect(SetToolbarColor((event as ContentItemWrapper).themeStyle))
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val state = SettingsStateData(event as List<SettingItem>)
                viewModel.stateStore.setState(state)
            }
            // Errors go to the error handler, with reloading settings as the retry action.
            3 -> viewModel.errorHandler.handle(event as Throwable) { viewModel.loadSettings() }
            // Type 4 requests the check-email action; any other code reruns the receipt
            // subscription status check.
            4 -> viewModel.dispatchEffect(UiEffect.NoArgThemeAction.CHECK_EMAIL)
            else -> viewModel.observeReceiptSubscriptionStatus(
                true,
                settingType = SettingType.RECEIPT_SUBSCRIPTION
            )
        }
    }
}
