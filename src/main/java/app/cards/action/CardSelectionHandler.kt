/*
 * Adapts one function value to four presenter callbacks, chosen by the constructor mode: wallet
 * parameters become an effect, a throwable goes to the error handler, a state starts a destructive
 * remote request, and a selected item opens a screen. Each call casts its untyped argument to the
 * type its mode expects, so an argument of the wrong type throws ClassCastException. In mode 2 the
 * subscription is handed to the presenter, and the state passed in goes to the error-side
 * consumer.
 */
package app.cards.action

import app.actions.ActionRunnable
import app.auth5.DispatchingConsumer
import app.bonuses.BaseParcelableItem
import app.bonuses.LoyaltyCardItem
import app.exchange.ExchangeScreenArguments
import app.loyaltycard.AeroflotCard
import app.loyaltycard.FamilyInviteCard
import app.navigation2.BottomSheet
import app.routing.NavigatorAction
import app.rx.operators.ValueBox
import app.rxutils.applySchedulers
import app.wallet.AddCardToWalletParams
import loyalty.card.CardType

class CardSelectionHandler(
    private val presenter: LoyaltyCardViewModel,
    private val mode: Int,
) : (Any) -> Unit {

    // mode picks which presenter callback this instance serves
    override fun invoke(action: Any) {
        when (mode) {
            0 -> {
                // The box may hold null, in which case no effect is emitted.
                val paramsOptional = action as ValueBox<*>
                (paramsOptional.value as AddCardToWalletParams?)?.let { params ->
                    presenter.emitEffect(CardsEffect.AddCardToWallet(params))
                }
            }
            1 -> {
                // Passes null as the second argument to report.
                presenter.errorHandler.report(action as Throwable, null)
            }
            2 -> {
                val prevState = action as LoyaltyCardState
                val interactor = presenter.destructiveActionInteractor
                // The state received as the argument goes, together with the presenter, into the
                // consumer that runs on error.
                val request = interactor.repository.remoteDataSource.api.performDestructiveAction()
                    .d(interactor.schedulers.io())
                    .doOnComplete(ActionRunnable(interactor.cardsCache, 21))
                    .doOnError(DispatchingConsumer(15, presenter, prevState))
                // The subscription is handed to the presenter through addDisposable rather than
                // being dropped.
                presenter.addDisposable(
                    request.applySchedulers()
                        .subscribe(NavigatorAction(presenter.navigator, 1), LoyaltyCardErrorConsumer(presenter, 6))
                )
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here, for example 3 or -1.
                val item = action as BaseParcelableItem
                // Items that are not LoyaltyCardItem are ignored.
                if (item is LoyaltyCardItem) {
                    // Models other than these two card kinds fall through with no action.
                    when (val model = item.uiModel) {
                        is FamilyInviteCard -> with(presenter) {
                            navigator.launch(
                                screenProvider.loyaltyScreenProvider().inviteToFamilyScreen()
                            )
                        }
                        is AeroflotCard -> with(presenter) {
                            // The card number is used as the QR code value, and no card name is
                            // passed.
                            val args = ExchangeScreenArguments(
                                qrCodeValue = model.cardNumber,
                                cardName = null,
                                cardType = CardType.AEROFLOT,
                            )
                            // The exchange screen opens as a bottom sheet that is already
                            // expanded.
                            navigator.launch(
                                screenProvider.loyaltyScreenProvider().exchangeScreen(args),
                                BottomSheet(isExpanded = true)
                            )
                        }
                    }
                }
            }
        }
    }
}
