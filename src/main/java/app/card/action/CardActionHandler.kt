/*
 * Routes loyalty-card screen actions to their side effects: going back, analytics plus delegation
 * for status item clicks, and copying the card number. Each call to handle checks the action's
 * concrete type and runs one branch. Actions that match no branch do nothing. Copying writes to
 * the clipboard, vibrates, and then emits a snackbar effect through the root effect source.
 */
package app.card.action

import android.content.ClipData
import android.content.ClipboardManager
import android.os.VibrationEffect
import android.os.Vibrator
import app.analytics.EventScreen
import app.card.CardState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.events2.CombinedHandler
import app.events2.Action2
import loyaltystatus.LoyaltyStatusItemClickProcessorDelegate
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.StampsItemUiModel
import app.loyalty6.LoyaltyStatusItemClicked
import app.loyaltycard.actions.BackClicked
import app.loyaltycard.actions.CopyCardNumber
import app.loyaltycard.actions.EventPayload
import app.loyaltycard.actions.LoyaltyCardAction
import app.module.EffectFlow
import app.module.EffectObserver
import app.navigation2.AppRouter
import helpers.NavigationHelper
import app.screen.provider.ScreenProvider
import app.style.StyleBuilder
import analytics.ImageLoader2
import rewards.model.RewardWrapper
import ru.av.vkusomania.R
import snackbar.ShowSnackBar

class CardActionHandler(
    screenProvider: ScreenProvider,
    private val navController: AppRouter,
    private val clipboardManager: ClipboardManager,
    private val vibrator: Vibrator,
    private val rootTransportEffectSource: EffectFlow,
    private val loyaltyStatusActionProcessorDelegate: LoyaltyStatusItemClickProcessorDelegate
) : CombinedHandler {

    private val disposables = CompositeDisposable()

    override fun handle(action: Action2) {
        // Only LoyaltyCardAction instances are expected here, because the unchecked cast throws
        // ClassCastException for any other Action2.
        when (val cardAction = action as LoyaltyCardAction) {
            BackClicked -> NavigationHelper.navigateBack(navController)
            is EventPayload -> {
                val payload = cardAction.item
                // The payload's type picks which analytics event is logged. Payloads of any other
                // type are not logged but still reach the delegate below.
                when (payload) {
                    is BonusesItemUiModel -> ImageLoader2.logEvent(CardState(EventScreen.MAIN.value, 19))
                    is InstantPayItemUiModel -> ImageLoader2.logEvent(RewardWrapper(EventScreen.MAIN.value, 18, 0))
                    is StampsItemUiModel -> ImageLoader2.logEvent(RewardWrapper(EventScreen.MAIN.value, 0, 0))
                    else -> {}
                }

                // Every EventPayload, logged or not, is wrapped and forwarded to the loyalty
                // status delegate, which does the actual handling.
                val item = LoyaltyStatusItemClicked(payload)
                loyaltyStatusActionProcessorDelegate.handle(item)
            }
            is CopyCardNumber -> {
                // The card number goes onto the clipboard as plain text under a fixed label.
                val clipData = ClipData.newPlainText("Store.CardNumber", cardAction.cardNumber)
                clipboardManager.setPrimaryClip(clipData)
                // A 50 ms one-shot vibration at the default amplitude confirms the copy.
                vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                // The snackbar message is built and then emitted, and the cast below requires the
                // effect source to also be an EffectObserver.
                val message = StyleBuilder().apply {
                    primaryColor = R.string.card_number_copied_to_clipboard
                    paddingStart = R.drawable.ic_16_checkmark
                    cornerRadius = R.color.accent_primary
                    accentColor = 0b10
                }.build()
                (rootTransportEffectSource as EffectObserver).sendEffect(ShowSnackBar(message))
            }
            else -> {}
        }
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed() = disposables.isDisposed
}
