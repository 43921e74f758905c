/*
 * Drives a roulette game screen. On construction it loads the roulette for the promo id in
 * arguments.label and keeps only SubscribedState emissions. Each emission passes through two
 * RouletteStateMapper steps before reaching RouletteEventConsumer, and errors go to errorHandler.
 * Screen state lives in stateStore, which is changed by reducers given to addListener and blocks
 * given to removeListener and is exposed as LiveData by getLifecycle. One-off effects such as
 * alert dialogs travel through effectBus. handle reacts to the idle action and to the end of the
 * wheel animation, which can open prize details before a delayed state update.
 */
package app.game.state

import androidx.lifecycle.LiveData
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import helpers.NavigationHelper
import app.model2.Labeled
import app.model2.Prize
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.product.effects.ProductEffectRouter
import app.receipt.mapping.ReceiptMapper
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import promo.details.screen.PromoDetailsScreen
import app.game.SubscribedState
import app.promo.mapping.PromoRepository
import roulette5.RouletteStatusProvider
import roulette5.RouletteViewModelFactory
import roulette.model.RouletteState
import roulette.model.RouletteWheelViewUiModel
import io.reactivex.rxjava3.core.Completable
import ru.av.vkusomania.R
import java.util.concurrent.TimeUnit

class RouletteViewModel(
    savedStateHandle: SavedStateHandle,
    val resources: Resources,
    val arguments: Labeled,
    observeRouletteDetailsUseCase: RouletteStatusProvider,
    val spinRouletteUseCase: RouletteViewModelFactory,
    val rouletteDetailsMapper: ReceiptMapper,
    val errorHandler: ErrorHandler,
    val screenProvider: ScreenProvider,
    val navController: Marker
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<BaseAction> {

    /**
     * Carries one-off UI effects: register and showOverheatAlert push into it, and getComponent
     * hands its flow to the view.
     */
    val effectBus = ProductEffectRouter()

    /**
     * Starts at RouletteGameEmpty, so observers see an empty game until the first roulette
     * emission has been mapped.
     */
    val stateStore = ReducerStore<BaseAction>(RouletteGameEmpty)

    /**
     * Resolved once at construction, so this instance keeps the same string even if resources
     * change later.
     */
    val overheatedMessage: String = resources.getString(R.string.roulette_game_alert_message_overheated_template)

    init {
        val promoId = arguments.label
        // Throws ClassCastException unless the provider's repository is a PromoRepository.
        val rouletteDetails = observeRouletteDetailsUseCase.repository as PromoRepository
        // The filter runs before both maps, so the mappers only see details that pass the
        // predicate (joined roulettes, which have a game). The two mapping steps run in order, 0 then 1.
        val observable =
            rouletteDetails.loadRoulette(promoId)
                .ofType(SubscribedState::class.java)
                .map(RouletteStateMapper(this, 0))
                .map(RouletteStateMapper(this, 1))
        val disposable = NavigationHelper.applySchedulers(observable)
        // An error terminates the Rx stream, so after errorHandler shows it no further roulette
        // updates arrive for this view model.
        addAction(disposable.subscribe(RouletteEventConsumer(this, 0)) { errorHandler.showError(it, null) })
    }

    override fun addListener(reducer: (BaseAction) -> BaseAction) {
        stateStore.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Only ShowAlertDialog effects are accepted; any other Effect type throws
        // ClassCastException here.
        val alertEffect = effect as ShowAlertDialog
        effectBus.register(alertEffect)
    }

    override fun handle(action: Action2) {
        // Any action that is not a BaseState throws ClassCastException; BaseState values other
        // than the two branches below are ignored, since this when has no else.
        when (val rouletteAction = action as BaseState) {
            IdleState.INSTANCE -> {
                removeListener(RouletteActionLambda(this, 3)::handleEvent)
            }

            is RouletteWheelAnimationFinished -> {
                val prizeId = rouletteAction.prizeId
                // A null prizeId skips navigation, but the delayed follow-up below still runs in
                // both cases.
                if (prizeId != null) {
                    val prize = Prize(prizeId, arguments.label)
                    val screen = PromoDetailsScreen(prize)
                    val options = BottomSheet(null, false, true)
                    (navController as AppRouter).launch(
                        screen,
                        options,
                        false
                    )
                }
                // Runs the follow-up action after a 700 ms delay: the wheel is free again (kind 2).
                val timer = Completable.timer(700L, TimeUnit.MILLISECONDS)
                val consumerObserver = timer.subscribe { addListener(RouletteActionLambda(this, 2)::reduceState) }
                addAction(consumerObserver)
            }
        }
    }

    override fun removeListener(block: (BaseAction) -> Unit) {
        stateStore.removeListener(block)
    }

    companion object {
        @JvmStatic
        fun showOverheatAlert(viewModel: RouletteViewModel, descriptionResId: Int) {
            val alertArgs = MessageScreenArguments(
                titleResId = R.string.roulette_game_alert_title_attention,
                descriptionResId = descriptionResId,
                iconResId = R.drawable.ic_24_info,
            )
            val effect = ShowAlertDialog(alertArgs)
            viewModel.effectBus.register(effect)
        }

        /**
         * Returns action unchanged unless it is RouletteGameData. In that case it returns a new
         * RouletteGameData whose wheel model is rebuilt with rouletteState and whose other seven
         * fields are copied over.
         */
        @JvmStatic
        fun applyOverheatedState(
            viewModel: RouletteViewModel,
            action: BaseAction,
            rouletteState: RouletteState
        ): BaseAction {
            var result = action
            val gameData = action as? RouletteGameData
            if (gameData != null) {
                val wheel = RouletteWheelViewUiModel.withWheelState(gameData.rouletteWheelViewUiModel, rouletteState)
                val currentAttempts = gameData.currentAttempts
                val gameState = gameData.gameState
                val textColor = gameData.textColor
                val canSpin = gameData.canSpin
                val canBuyAttempts = gameData.canBuyAttempts
                val overheatedUnitDateString = gameData.overheatedUnitDateString
                val noAttemptsDialogArgs = gameData.noAttemptsDialogArgs
                result = RouletteGameData(
                    currentAttempts,
                    gameState,
                    textColor,
                    wheel,
                    canSpin,
                    canBuyAttempts,
                    overheatedUnitDateString,
                    noAttemptsDialogArgs
                )
            }
            return result
        }
    }

    override fun getComponent(): EffectFlow {
        return effectBus.component
    }

    override fun getLifecycle(): LiveData<BaseAction> {
        return stateStore.stateHolder.state
    }
}
