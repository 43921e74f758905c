package zallavex

import androidx.lifecycle.LiveData
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import analytics.ImageLoader2
import app.blocks.StateBlock
import app.common.mapSingle
import app.common.navigateBack
import app.common.toEventProcessor
import app.effects2.ErrorHandler
import app.search3.ErrorConsumer
import events.EventHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.mapping.ResultMapper
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.pairing.PairFunctions
import app.product.effects.ProductEffectRouter
import punch.arguments.EvsaRiaArguments
import rewards.model.RewardWrapper
import app.rx.core.Single
import rx.operators.FlowableOperator
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.shared.SharedUtils
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import mapping.CardItemMapper
import ru.av.vkusomania.R

class PunchCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    private val punchCardMapper: CardItemMapper,
    private val punchCardUiModelMapper: ResultMapper,
    private val evsaRiaArguments: EvsaRiaArguments,
    val errorHandler: ErrorHandler,
    getUserThemeUseCase: LoyaltyLevelMapper,
) : BaseViewModel(),
    EventHandler<PunchCardAction>,
    LifecycleHolder<PunchCardUiState>,
    Registrar<AdditionalOptionsListUiModel> {

    val stateStore = ReducerStore<PunchCardUiState>(LinkedProductsUiModel.initialState)
    val effectQueue = ProductEffectRouter()

    init {
        // Runs before the level subscription below. The cards come from the screen arguments
        // wrapped in Single.just, not from a fresh request.
        loadZallaVex()
        val themeUpdates = getUserThemeUseCase
            .observeLevels()
            .doOnSubscribe(PunchCardEventCallback(this, 0))
        // Each emitted level is routed as an effect (type 1). addAction registers the subscription
        // with the view model.
        addAction(
            themeUpdates
                .toEventProcessor()
                .subscribe(
                    PunchCardEventCallback(this@PunchCardViewModel, 1),
                    ErrorConsumer(29),
                    SharedUtils.EMPTY_ACTION
                )
        )
    }

    override fun addListener(reducer: (PunchCardUiState) -> PunchCardUiState) {
        stateStore.addListener(reducer)
    }

    override fun register(effect: AdditionalOptionsListUiModel) {
        effectQueue.route(effect)
    }

    override fun handle(action: PunchCardAction) {
        when (action) {
            // AdditionalOptionUiModel is matched by equality, not by type, so only that single
            // instance navigates back.
            AdditionalOptionUiModel -> navController.navigateBack()
            is PunchCardClicked -> {
                val item = action.punchCard
                val name = context.getString(R.string.all_punch_cards)
                val stepsTmp = item.name
                val stepsCompleted = item.stepsCompleted
                // The analytics event is logged before the state block runs. It uses the resource
                // title, the card name and its completed steps.
                ImageLoader2.logEvent(
                    RewardWrapper(
                        name,
                        stepsTmp,
                        stepsCompleted,
                        10
                    )
                )
                // The block receives the store's current state together with the clicked item.
                removeListener(StateBlock(27, this, item))
            }
        }
    }

    override fun removeListener(block: (PunchCardUiState) -> Unit) {
        stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effectQueue.effects()

    override fun getLifecycle(): LiveData<PunchCardUiState> = stateStore.stateHolder.state

    /**
     * This is also the retry target of the error handler, so every retry adds another subscription
     * through addAction.
     */
    fun loadZallaVex() {
        val zallaVex = Single
            .just(evsaRiaArguments.zallaVex)
            .mapSingle(PunchCardMapFunction(punchCardMapper))
        // On success (type 2) a PunchCardListState is dispatched from the pair. On failure (type
        // 3) the error goes to errorHandler, whose retry calls back here.
        addAction(
            FlowableOperator(zallaVex, PairFunctions.TO_STATE_PAIR, 1)
                .subscribe(
                    PunchCardEventCallback(this@PunchCardViewModel, 2),
                    PunchCardEventCallback(this@PunchCardViewModel, 3)
                )
        )
    }

}
