/*
 * Drives the roulette screen. On creation it loads the roulette named by the arguments' label,
 * keeps only SubscribedState results, maps them to UI models and stores each one as a
 * RouletteState. A Buy action chains the purchase, a details reload and a points reload, showing
 * the button loading on subscribe and emitting a success or error event through RewindConsumer.
 * Close navigates back. All state lives in one ReducerStore that starts at RouletteEmptyState, is
 * exposed as LiveData and is changed through reducers.
 */
package app.roulette5

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.events2.Action2
import app.events2.EventHandler
import app.game.SubscribedState
import helpers.NavigationHelper
import mappers.BoughtAttemptsMapper
import app.promo.mapping.PromoRepository
import eventsink.ProcessorEventSink
import app.model2.Labeled
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import roulette5.RouletteBetProvider
import roulette5.RouletteInfoProvider
import roulette5.RouletteSpinProvider
import app.nav.BaseViewModel
import roulette.RouletteAction

class RouletteViewModel(
    savedStateHandle: SavedStateHandle,
    getBoughtAttemptsUseCase: RouletteBetProvider,
    mapper: BoughtAttemptsMapper,
    private val arguments: Labeled,
    private val buyAttemptsByIdUseCase: RouletteSpinProvider,
    private val fetchRouletteDetailsUseCase: RouletteInfoProvider,
    val rouletteEventAcceptor: ProcessorEventSink,
    private val navController: Marker,
    /** Fetches the user's points again (the loyalty tab's balance shows what the purchase left). */
    private val reloadUserPoints: io.reactivex.rxjava3.core.Completable,
) : BaseViewModel(), LifecycleHolder<RouletteViewState>, EventHandler {

    /**
     * Holds RouletteEmptyState until the first mapped attempts model is dispatched.
     */
    val store = ReducerStore<RouletteViewState>(RouletteEmptyState)

    init {
        val rouletteId = arguments.label
        // The cast assumes the provider's repository is a PromoRepository, and any other type
        // throws ClassCastException. The same holds for the other two providers.
        val boughtAttempts = (getBoughtAttemptsUseCase.repository as PromoRepository).loadRoulette(rouletteId)
        // ofType drops emissions of other state types, so only subscribed states reach the mapper.
        val attempts = boughtAttempts.ofType(SubscribedState::class.java)
        val uiModels = attempts.map(mapper::map)
        val scheduled = NavigationHelper.applySchedulers(uiModels)
        // Load errors are only printed, and the state stays as it was.
        addAction(scheduled.subscribe(RewindConsumer(this, 0), Throwable::printStackTrace))
    }

    override fun addListener(reducer: (RouletteViewState) -> RouletteViewState) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // An action that is not a RouletteAction throws ClassCastException here. RouletteActions
        // other than Buy and Close do nothing.
        val rouletteAction = action as RouletteAction
        if (rouletteAction == BoughtAttemptsAction.Buy) {
            val id = arguments.label
            val buyAttempts = (buyAttemptsByIdUseCase.repository as PromoRepository)
                .gamificationNetworkSource.gamificationApi.buyAttempts(id).ignoreElement()
            val promoId = arguments.label
            // The details are loaded again (and kept, so this screen and the game show the new attempts).
            val details = (fetchRouletteDetailsUseCase.repository as PromoRepository).loadPromoDetails(promoId)
            // Reports a failed details refresh, then lets the chain complete anyway
            val detailsWithErrorEvent = details.doOnError(RewindConsumer(this, 1))
            val detailsCompletion = detailsWithErrorEvent.ignoreElement().onErrorComplete()
            // The reloads start only after the purchase succeeds. Because both reloads swallow
            // their errors, only a failed purchase ends the chain with an error and reaches action
            // 4.
            val purchase = buyAttempts.andThen(detailsCompletion).andThen(reloadUserPoints.onErrorComplete())
            // Attaches RewindConsumer action 2, which shows the buy button loading.
            val withSubscribeHook = purchase.doOnSubscribe(RewindConsumer(this, 2))
            val scheduled = NavigationHelper.applySchedulers(withSubscribeHook)
            // Completion emits BUY_ATTEMPTS_SUCCESS through action 3; any error emits
            // BUY_ATTEMPTS_ERROR through action 4.
            // Registered with the view model's other subscriptions.
            addAction(scheduled.subscribe({ RewindConsumer(this, 3).accept(Unit) }, RewindConsumer(this, 4)))
        } else if (rouletteAction == BoughtAttemptsAction.Close) {
            NavigationHelper.navigateBack(navController)
        }
    }

    override fun removeListener(block: (RouletteViewState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<RouletteViewState> {
        return store.stateHolder.state
    }
}
