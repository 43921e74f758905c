/*
 * Reacts to a promo details state in one of three ways chosen by the mode fixed at construction,
 * and every branch does nothing unless the state is a PromoData. The default branch builds the
 * subscribe flow: check auth, map through ScreenStateMapper, show a loading button on
 * subscription, reload the promo through PromoMapper mode 1, then report activation. Results of
 * that flow go to PromoConsumer mode 3 and errors to mode 4. Its disposable is handed to
 * viewModel.addAction.
 */
package promo.details

import app.coupon.model.CouponButtonState
import app.dispatch3.DispatchLambda
import app.store3.StateParcelable
import helpers.NavigationHelper
import app.mapping2.ScreenStateMapper

// mode: 0 = dispatch the current data, 1 = disable the button, else = subscribe to the promo
class ActionHandler(private val viewModel: PromoDetailsViewModel, private val mode: Int) :
    Function1<StateParcelable, Unit> {
    override fun invoke(state: StateParcelable) {
        when (mode) {
            0 -> {
                if (state is PromoData) {
                    // The state is captured as it is now and registered as a listener, not
                    // dispatched straight away.
                    viewModel.addListener(DispatchLambda(state, 23))
                }
            }
            1 -> {
                if (state is PromoData) {
                    val promo = state.data
                    // A copy of the current coupon is dispatched with only the button state
                    // replaced, so the other fields stay as loaded.
                    viewModel.store.dispatch(
                        PromoData(promo.copy(buttonState = CouponButtonState.DISABLED))
                    )
                }
            }
            else -> {
                if (state is PromoData) {
                    val source: io.reactivex.rxjava3.core.Single<Boolean> =
                        viewModel.checkAuthStateUseCase.check()
                    val subscribeStep = source
                        .flatMap(ScreenStateMapper(5, viewModel, state))
                        .doOnSubscribe(StateUpdater(viewModel, state, 0))
                        .flatMap(PromoMapper(viewModel, 1))
                        .doAfterSuccess(StateUpdater(viewModel, state, 1))
                    // The subscription is passed to addAction together with both consumers, so
                    // success and failure each have a handler.
                    viewModel.addAction(
                        NavigationHelper.wrap(subscribeStep).subscribe(
                            PromoConsumer(viewModel, 3),
                            PromoConsumer(viewModel, 4)
                        )
                    )
                }
            }
        }
    }
}
