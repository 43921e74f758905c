/*
 * Turns roulette screen events and state actions into navigation, alerts, analytics tracking, spin
 * requests and state reductions, with the constructor's kind choosing the behavior. Kinds 0, 1, 3,
 * 4 and 6 send the event through handleEvent, which reads a Data snapshot and acts only by side
 * effects. Every other kind goes to reduceState, which returns a new action from
 * RouletteViewModel.applyOverheatedState with IdleState, StopOnPrize(null) or SpinState as the
 * wheel state. Spins start in the last branch of handleEvent. Its request outcomes go to
 * RouletteEventConsumer kinds 1, 2 and 3, which register reducers built from this class again.
 */
package app.game.state

import analytics.ImageLoader2
import roulette.screens2.BoughtAttemptsScreen
import io.reactivex.rxjava3.core.Single
import helpers.NavigationHelper
import java.util.concurrent.TimeUnit
import app.screen.MessageScreenArguments
import app.navigation2.BottomSheet
import app.game.RouletteSpinResult
import app.navigation2.AppRouter
import app.promo.mapping.PromoRepository
import app.promo.mapping.RouletteFlowMapper
import rewards.model.RewardWrapper
import ru.av.vkusomania.R
import app.store3.StateParcelable
import roulette.model.IdleState
import roulette.model.SpinState
import roulette.model.StopOnPrize

/**
 * A kind not listed in a when falls into that when's last branch, so kind 6 and any unknown event
 * kind share the spin handling.
 */
class RouletteActionLambda(
    val viewModel: RouletteViewModel,
    val kind: Int
) : Function1<Any, Any> {

    /**
     * handleEvent returns Unit, so only the reducer kinds return a meaningful BaseAction. A cast
     * that doesn't match the kind's expected type throws ClassCastException.
     */
    override fun invoke(event: Any): Any {
        return when (kind) {
            0, 1, 3, 4, 6 -> {
                handleEvent(event as StateParcelable)
            }
            else -> {
                reduceState(event as BaseAction)
            }
        }
    }

    fun handleEvent(event: StateParcelable) {
        when (kind) {
            // Kind 0 opens the bought-attempts bottom sheet only when both spinning and buying are
            // allowed. Otherwise it shows an alert naming the missing permission.
            0 -> {
                // Events that are not Data are ignored in every branch of handleEvent.
                if (event is Data) {
                    val canSpin = event.canSpin
                    val canBuyAttempts = event.canBuyAttempts
                    if (canBuyAttempts && canSpin) {
                        (viewModel.navController as AppRouter).launch(
                            BoughtAttemptsScreen(viewModel.arguments),
                            BottomSheet(fullScreen = false),
                            false
                        )
                    } else {
                        // For example, canSpin true with canBuyAttempts false skips the first test
                        // and selects the spend-bonuses message, while both false selects the
                        // combined message.
                        val messageId = if (!canSpin && !canBuyAttempts) {
                            R.string.roulette_game_alert_message_need_permissions_subscribe_and_spend_bonuses
                        } else if (canSpin) {
                            R.string.roulette_game_alert_message_need_permissions_spend_bonuses
                        } else {
                            R.string.roulette_game_alert_message_need_permissions_subscribe
                        }
                        RouletteViewModel.showOverheatAlert(viewModel, messageId)
                    }
                }
            }
            // Kind 1 tracks the attempt count with a flag that is false when spinning is allowed
            // and true when it is not. It then queues the no-attempts dialog or shows the
            // subscribe alert, and in both cases tracks the text it shows.
            1 -> {
                if (event is Data) {
                    val canSpin = event.canSpin
                    val currentAttempts = event.currentAttempts
                    if (canSpin) {
                        ImageLoader2.track(RewardWrapper(currentAttempts, false))
                        val messageScreenArguments = event.noAttemptsDialogArgs
                        // The arguments are null when the details had no no-attempts dialog; then
                        // only the no-attempts text is tracked.
                        if (messageScreenArguments != null) {
                            viewModel.effectBus.register(ShowAlertDialog(messageScreenArguments))
                        }
                        val message = viewModel.resources.getString(R.string.roulette_game_no_attempts)
                        ImageLoader2.track(RewardWrapper(message, 16, 0))
                    } else {
                        ImageLoader2.track(RewardWrapper(currentAttempts, true))
                        RouletteViewModel.showOverheatAlert(viewModel, R.string.roulette_game_alert_message_need_permissions_subscribe)
                        val message =
                            viewModel.resources.getString(R.string.roulette_game_alert_message_need_permissions_subscribe)
                        ImageLoader2.track(RewardWrapper(message, 16, 0))
                    }
                }
            }
            // Kind 3 maps the game state's ordinal to a fresh function reference passed to
            // removeListener: 0 to kind 6, 1 to kind 1, 2 to kind 4 and 3 to kind 0. Ordinals
            // above 3 do nothing.
            3 -> {
                if (event is Data) {
                    // The game state's position in its enum selects the action to run
                    when (event.gameState.ordinal) {
                        0 -> {
                            viewModel.removeListener(RouletteActionLambda(viewModel, 6)::handleEvent)
                        }
                        1 -> {
                            viewModel.removeListener(RouletteActionLambda(viewModel, 1)::handleEvent)
                        }
                        2 -> {
                            viewModel.removeListener(RouletteActionLambda(viewModel, 4)::handleEvent)
                        }
                        3 -> {
                            viewModel.removeListener(RouletteActionLambda(viewModel, 0)::handleEvent)
                        }
                    }
                }
            }
            // Kind 4 shows the subscribe alert when spinning isn't allowed. Otherwise it shows an
            // overheated dialog that includes the freeze date.
            4 -> {
                if (event is Data) {
                    val canSpin = event.canSpin
                    if (!canSpin) {
                        RouletteViewModel.showOverheatAlert(viewModel, R.string.roulette_game_alert_message_need_permissions_subscribe)
                    } else {
                        // The date comes from the view model's current lifecycle value, not from
                        // the event, and is an empty string when that value isn't Data.
                        val overheatedUnitDateString = viewModel.lifecycle.value.let {
                            (it as? Data)?.overheatedUnitDateString.orEmpty()
                        }
                        // The date fills the first string placeholder in overheatedMessage; if the
                        // message has no placeholder, the extra argument is ignored.
                        val message = String.format(viewModel.overheatedMessage, overheatedUnitDateString)
                        val messageScreenArguments = MessageScreenArguments(
                            titleResId = R.string.roulette_game_alert_title_overheated,
                            descriptionText = message,
                            iconResId = R.drawable.ic_24_info
                        )
                        viewModel.effectBus.register(ShowAlertDialog(messageScreenArguments))
                    }
                }
            }
            else -> {
                // This branch tracks the attempts and the can-spin flag first, then acts only
                // while the wheel is idle, so a tap during a spin or a prize stop starts nothing.
                if (event is Data) {
                    val canSpin = event.canSpin
                    val wheelViewUiModel = event.rouletteWheelViewUiModel
                    val currentAttempts = event.currentAttempts
                    ImageLoader2.track(RewardWrapper(currentAttempts, canSpin))
                    if (wheelViewUiModel.wheelState == IdleState) {
                        // Without permission it shows and tracks the subscribe alert instead of
                        // spinning.
                        if (!canSpin) {
                            RouletteViewModel.showOverheatAlert(viewModel, R.string.roulette_game_alert_message_need_permissions_subscribe)
                            val message =
                                viewModel.resources.getString(R.string.roulette_game_alert_message_need_permissions_subscribe)
                            ImageLoader2.track(RewardWrapper(message, 16, 0))
                        } else {
                            // The label from the screen arguments names the roulette in the
                            // request and in the follow-up mapping.
                            val alias = viewModel.arguments.label
                            val spinRouletteUseCase = viewModel.spinRouletteUseCase
                            // The cast reaches the network source and throws if the use case holds
                            // a repository of another type.
                            val rouletteRepository = spinRouletteUseCase.rouletteRepository as PromoRepository
                            val spinResponse = rouletteRepository.gamificationNetworkSource.gamificationApi.getRoulette(alias)
                            // The raw response passes through the handler, which reloads the details
                            // (kept in memory, so the attempts refresh) and maps the result.
                            @Suppress("UNCHECKED_CAST")
                            val result = spinResponse.flatMap {
                                // The unchecked cast assumes that this kind-1 mapper yields a
                                // Single of RouletteSpinResult.
                                RouletteFlowMapper(rouletteRepository, alias, 1).apply(it) as Single<RouletteSpinResult>
                            }
                            // The result is delivered no sooner than three seconds after the request
                            val single = Single.zip(result, Single.timer(3L, TimeUnit.SECONDS)) { spin, _ -> spin }
                            val ioSingle = NavigationHelper.applySchedulers(single)
                            // On subscribe, consumer kind 1 installs the SpinState reducer.
                            // Success goes to kind 2, which stops on the won prize id. Failure
                            // goes to kind 3, which stops with no prize and shows the error.
                            val disposable = ioSingle.doOnSubscribe(RouletteEventConsumer(viewModel, 1)).subscribe(
                                RouletteEventConsumer(viewModel, 2),
                                RouletteEventConsumer(viewModel, 3)
                            )
                            // The subscription is handed to the view model through addAction
                            // instead of being dropped.
                            viewModel.addAction(disposable)
                        }
                    }
                }
            }
        }
    }

    /**
     * The reducer kinds differ only in the wheel state they pass: kind 2 idle, kind 5 stopped with
     * no prize, and any other kind, such as 7, spinning.
     */
    fun reduceState(action: BaseAction): BaseAction {
        return when (kind) {
            2 -> RouletteViewModel.applyOverheatedState(viewModel, action, IdleState)
            5 -> RouletteViewModel.applyOverheatedState(viewModel, action, StopOnPrize(null))
            else -> RouletteViewModel.applyOverheatedState(viewModel, action, SpinState)
        }
    }
}
