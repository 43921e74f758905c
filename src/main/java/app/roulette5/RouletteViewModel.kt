package app.roulette5

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import callbacks.ViewModelCallback
import completable.LambdaSubscriber
import completable.MaybeOperator
import completable.SourceWrapper
import completable.SubscribeHook
import errorhandling.DefaultErrorHandler
import errors.ErrorConsumer
import app.events2.Action2
import events.EventHandler
import helpers.NavigationHelper
import lambdas.IndexedFunction
import mappers.ImageLoader2
import maybe.PeekOperator
import app.promo.mapping.PromoRepository
import eventsink.ProcessorEventSink
import app.model2.Labeled
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import streams.MapOperator
import roulette5.RouletteBetProvider
import roulette5.RouletteInfoProvider
import roulette5.RouletteSpinProvider
import device.info.FragmentArgsUtil
import app.nav.BaseViewModel

class RouletteViewModel(
    savedStateHandle: SavedStateHandle,
    getTelbeLixUseCase: RouletteBetProvider,
    mapper: ImageLoader2,
    private val arguments: Labeled,
    private val buyAttemptsByIdUseCase: RouletteSpinProvider,
    private val fetchRouletteDetailsUseCase: RouletteInfoProvider,
    val rouletteEventAcceptor: ProcessorEventSink,
    private val navController: Marker
) : BaseViewModel(), LifecycleHolder<FarmerInfoUiModel>, EventHandler {

    /**
     * Starts in RouletteLoading until the first bought attempts model arrives.
     */
    val store = ReducerStore(RouletteLoading)

    init {
        val rouletteId = arguments.label
        // Observes bought attempts for the roulette named by arguments.label; each emission is
        // mapped twice and pushed into the store as RouletteState by RewindConsumer action 0.
        val telbeLix = (getTelbeLixUseCase.repository as PromoRepository).observeTelbeLix(rouletteId)
        val attempts = MapOperator(telbeLix, IndexedFunction(getTelbeLixUseCase, 19), 1)
        val uiModels = MapOperator(attempts, IndexedFunction(mapper, 21), 1)
        val scheduled = NavigationHelper.applySchedulers(uiModels)
        @Suppress("UNUSED_VARIABLE")
        val errorHandler = DefaultErrorHandler
        // Kept through addAction alongside the view model's other subscriptions.
        addAction(scheduled.subscribe(RewindConsumer(this, 0), ErrorConsumer(12), FragmentArgsUtil.EMPTY_ACTION))
    }

    override fun addListener(reducer: (FarmerInfoUiModel) -> FarmerInfoUiModel) {
        store.addListener(reducer)
    }

    override fun handle(action: Action2) {
        // Any action that is not a RouletteAction fails this cast; RouletteActions other than Buy
        // and Close are ignored.
        val rouletteAction = action as RouletteAction
        if (rouletteAction == TelbeLixAction.Buy) {
            val id = arguments.label
            val buyAttempts = (buyAttemptsByIdUseCase.repository as PromoRepository)
                .remoteSource.api.buyAttempts(id).ignoreElement()
            // The purchase and the details refresh both use the same arguments.label id.
            val promoId = arguments.label
            val details = (fetchRouletteDetailsUseCase.repository as PromoRepository).fetchRouletteDetails(promoId)
            // Reports a failed details refresh, then lets the chain complete anyway
            val detailsWithErrorEvent = PeekOperator(details, RewindConsumer(this, 1), 1)
            val detailsCompletion = MaybeOperator(4, detailsWithErrorEvent, FragmentArgsUtil.ERROR_FILTER)
            val purchase = MaybeOperator(0, detailsCompletion, buyAttempts)
            // Attaches RewindConsumer action 2, which runs StateBlock on the current state and
            // ignores its argument.
            val withSubscribeHook = SubscribeHook(purchase, RewindConsumer(this, 2))
            val scheduled = NavigationHelper.applySchedulers(withSubscribeHook)
            val source = SourceWrapper(scheduled, ViewModelCallback(this, 8), 0)
            // Completion emits BUY_ATTEMPTS_SUCCESS through action 3; any error emits
            // BUY_ATTEMPTS_ERROR through action 4.
            val observer = LambdaSubscriber(RewindConsumer(this, 3), RewindConsumer(this, 4))
            source.subscribe(observer)
            // Registered after subscribing, so the running purchase is held with the view model's
            // other subscriptions.
            addAction(observer)
        } else if (rouletteAction == TelbeLixAction.Close) {
            NavigationHelper.navigateBack(navController)
        }
    }

    override fun removeListener(block: (FarmerInfoUiModel) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<FarmerInfoUiModel> {
        return store.stateHolder.state
    }
}
