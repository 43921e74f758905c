/*
 * One Consumer class whose integer kind, fixed at construction, picks what accept does with the
 * incoming value. Each kind casts obj to its expected type and passes the result to the presenter:
 * it renders a state, navigates, emits an effect, updates a button state, or reloads the roulette
 * details. Kind 8 chains further work by loading the details and subscribing new consumers of
 * kinds 0 and 1 for success and error. onError also branches on kind, and onPromoLoaded repeats
 * the behaviour of kinds 0 and 2.
 */
package app.subscription.presentation

import app.actions.Action2
import app.button.ButtonState
import app.error3.Logger2
import app.functions.Consumer
import app.game.RouletteDetails
import app.loyalty2.PromoSubscribeResult
import app.promo.mapping.PromoRepository
import app.purchase.PurchaseResult
import app.purchase.PurchaseResults
import app.roulette.RouletteGeneralDetails
import app.rx.NavigationHelper
import app.screen.MessageScreenArguments
import app.style.StyleBuilder
import app.subscription.status.SubscribeStatus
import pelmero.RouletteHostMapperParams
import ru.av.vkusomania.R

internal class SubscribeConsumer(private val presenter: RouletteViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        // Because kind is fixed, an obj of the wrong type for that kind fails with
        // ClassCastException at the cast instead of being skipped.
        when (kind) {
            0 -> {
                // Kind 0 first renders the mapped host details with the flag true and then
                // navigates with true; kind 2 only navigates, with false.
                obj as RouletteDetails
                presenter.renderState(presenter.hostDetailsMapper.map(RouletteHostMapperParams(obj, true)))
                RouletteViewModel.navigateToDetails(presenter, obj, true)
            }
            1 -> onError(obj as Throwable)
            2 -> {
                obj as RouletteDetails
                RouletteViewModel.navigateToDetails(presenter, obj, false)
            }
            3 -> {
                obj as ActionResult
                presenter.renderState(obj)
            }
            4 -> onError(obj as Throwable)
            5 -> {
                obj as PurchaseResult
                when (obj) {
                    // The when is used as a statement, so a PurchaseResult that matches none of
                    // these three values produces no state and no effect.
                    PurchaseResults.OTHER -> presenter.renderState(ItemsWrapper)
                    PurchaseResults.ATTEMPTS_ERROR -> presenter.emitEffect(
                        ShowAlertDialog(
                            MessageScreenArguments(
                                titleResId = R.string.title_buy_attempts_error,
                                descriptionResId = R.string.description_buy_attempts_error,
                                iconResId = R.drawable.ic_24_info
                            )
                        )
                    )
                    PurchaseResults.SUCCESS -> StyleBuilder().apply {
                        titleTextAlignment = R.drawable.ic_16_checkmark
                        subTitleStyle = R.color.accent_primary
                        titleTextAppearance = R.string.title_buy_attempts_success
                    }.build().let {
                        presenter.emitEffect(ShowSnackBar(it))
                    }
                }
            }
            6 -> {
                obj as SubscribeStatus
                when (obj) {
                    SubscribeStatus.Failed -> presenter.emitEffect(AdditionalOptionsListUiModel.SubscribeFailed)
                    SubscribeStatus.Success -> presenter.emitEffect(AdditionalOptionsListUiModel.SubscribeSucceeded)
                }
            }
            7 -> {
                obj as Action2
                // The Action2 value is only cast; the presenter gets a RouletteGeneralDetails with
                // 25 and PROGRESS, while onError's default branch sends the same shape with
                // DEFAULT.
                presenter.removeListener(RouletteGeneralDetails(25, ButtonState.PROGRESS, presenter))
            }
            8 -> {
                obj as PromoSubscribeResult
                // The PromoSubscribeResult itself is not read. The promo id comes from the
                // presenter arguments, and the reload runs through
                // NavigationHelper.applySchedulers, with kind 0 on success and kind 1 on error.
                // The subscription is registered through presenter.addDisposable, and the
                // repository cast throws if the repository is not a PromoRepository.
                val promoId = presenter.arguments.loyaltyObjectId
                presenter.addDisposable(
                    NavigationHelper.applySchedulers(
                        (presenter.fetchRouletteDetailsUseCase.repository as PromoRepository).loadRouletteDetails(promoId)
                    ).subscribe(SubscribeConsumer(presenter, 0), SubscribeConsumer(presenter, 1))
                )
            }
            else -> onError(obj as Throwable)
        }
    }

    /**
     * Kinds 1 and 4 only log the error and render ItemsWrapper. Every other kind, including those
     * that reach accept's else branch, first sends a DEFAULT-state RouletteGeneralDetails and then
     * hands the error to errorHandler with a SubscribeRetryAction, so a retry calls
     * presenter.subscribe().
     */
    fun onError(throwable: Throwable) {
        when (kind) {
            1 -> {
                Logger2.error(throwable)
                presenter.renderState(ItemsWrapper)
            }
            4 -> {
                Logger2.error(throwable)
                presenter.renderState(ItemsWrapper)
            }
            else -> {
                presenter.removeListener(RouletteGeneralDetails(25, ButtonState.DEFAULT, presenter))
                presenter.errorHandler.handleError(throwable, SubscribeRetryAction(presenter))
            }
        }
    }

    /**
     * when (0) compares 0 with kind, so only kind 0 renders and navigates with true; any other
     * kind navigates with false, as accept does for kind 2.
     */
    fun onPromoLoaded(details: RouletteDetails) {
        when (0) {
            kind -> {
                presenter.renderState(presenter.hostDetailsMapper.map(RouletteHostMapperParams(details, true)))
                RouletteViewModel.navigateToDetails(presenter, details, true)
            }
            else -> {
                RouletteViewModel.navigateToDetails(presenter, details, false)
            }
        }
    }
}
