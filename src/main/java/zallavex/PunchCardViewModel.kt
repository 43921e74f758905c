/*
 * Drives the punch card list screen. On creation it maps the punch cards from the screen arguments
 * to UI models, finds the first subscribed one, and publishes both as PunchCardListState through
 * stateStore, while theme level updates become background color effects on effectQueue. Results
 * and errors from these Rx chains arrive through PunchCardEventCallback, which calls back into
 * stateStore, effectQueue and loadPunchCards. UI actions come in through handle: back navigates
 * back, and a card tap logs an event and opens that card's details.
 */
package zallavex

import androidx.lifecycle.LiveData
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import analytics.ImageLoader2
import helpers.NavigationHelper
import app.effects2.ErrorHandler
import app.search3.ErrorConsumer
import events.EventHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import punch.arguments.PunchListArguments
import rewards.model.RewardWrapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import app.screen.provider.ScreenProvider
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.settings3.Marker
import app.zallavex.PunchCardDetailsScreen
import punch.arguments.PunchCardDetailsArguments
import punch.arguments.PunchReplacementArguments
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
    private val punchListArguments: PunchListArguments,
    val errorHandler: ErrorHandler,
    getUserThemeUseCase: LoyaltyLevelMapper,
) : BaseViewModel(),
    EventHandler<PunchCardAction>,
    LifecycleHolder<PunchCardUiState>,
    Registrar<BackgroundColorEffect> {

    /**
     * Starts as PunchCardLoaded until the mapped list is dispatched.
     */
    val stateStore = ReducerStore<PunchCardUiState>(PunchCardLoaded)
    val effectQueue = ProductEffectRouter()

    init {
        loadPunchCards()
        val themeUpdates = getUserThemeUseCase
            .observeLevels()
            .doOnSubscribe(PunchCardEventCallback(this, 0))
        addAction(
            themeUpdates
                .subscribe(
                    PunchCardEventCallback(this@PunchCardViewModel, 1),
                    ErrorConsumer(29),
                    Functions.EMPTY_ACTION
                )
        )
    }

    override fun addListener(reducer: (PunchCardUiState) -> PunchCardUiState) {
        stateStore.addListener(reducer)
    }

    override fun register(effect: BackgroundColorEffect) {
        effectQueue.route(effect)
    }

    override fun handle(action: PunchCardAction) {
        when (action) {
            PunchListBackClicked -> NavigationHelper.navigateBack(navController)
            is PunchCardClicked -> {
                val item = action.punchCard
                val name = context.getString(R.string.all_punch_cards)
                val stepsTmp = item.name
                val stepsCompleted = item.stepsCompleted
                ImageLoader2.logEvent(
                    RewardWrapper(
                        name,
                        stepsTmp,
                        stepsCompleted,
                        10
                    )
                )
                // Navigation runs in the block handed to the state store, which receives the
                // screen state so the subscribed card can be checked.
                removeListener { state -> openPunchCardDetails(state, item) }
            }
        }
    }

    override fun removeListener(block: (PunchCardUiState) -> Unit) {
        stateStore.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effectQueue.effects()

    override fun getLifecycle(): LiveData<PunchCardUiState> = stateStore.getLifecycle()

    fun loadPunchCards() {
        val punchCards = Single
            .just(punchListArguments.punchCards)
            .map { cards -> cards.map(PunchCardMapFunction(punchCardMapper)) }
        addAction(
            punchCards.map { cards -> Pair(cards.firstOrNull { it.subscribed }, cards) }
                .subscribe(
                    PunchCardEventCallback(this@PunchCardViewModel, 2),
                    PunchCardEventCallback(this@PunchCardViewModel, 3)
                )
        )
    }

    /**
     * The card details of the tapped [card] (the merged state block 27, written here): when another card is
     * already subscribed, the details carry both cards for the replacement sheet.
     */
    private fun openPunchCardDetails(state: PunchCardUiState, card: app.punchcard.model.PunchCardUiModel) {
        // Tapping the card that is already subscribed yields null, so no replacement data is sent.
        val subscribed = (state as? PunchCardListState)?.subscribedPunch?.takeIf { it.id != card.id }
        val cards = punchListArguments.punchCards
        // first throws if the arguments hold no card with the id, so the UI model ids must match
        // those in punchListArguments.punchCards.
        val replacement = subscribed?.let { current ->
            PunchReplacementArguments(cards.first { it.id == current.id }, cards.first { it.id == card.id })
        }
        (navController as AppRouter).launch(PunchCardDetailsScreen(PunchCardDetailsArguments(card.id, false, replacement)), Navigation(), false)
    }
}
