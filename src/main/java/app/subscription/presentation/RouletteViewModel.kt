/*
 * Drives a roulette host screen. Each profile emission re-fetches the roulette details for
 * arguments.rouletteId, opens the matching child screen and publishes the mapped details as state
 * through the ReducerStore. One-off UI effects go through the ProductEffectRouter: scrolling down
 * emits HIDE, any other direction emits SHOW, and a DETAILS_ERROR event from the sink switches the
 * state to ErrorState. A footer button either opens the auth screen or joins the promo; a
 * successful join restarts the details chain. detailsDisposable and childDetailsType are state
 * shared between that chain and navigateToDetails.
 */
package app.subscription.presentation

import android.graphics.Color

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LiveData

import app.events2.Action2
import app.events2.EventHandler
import app.model2.RouletteGameHostScreenArguments
import app.model2.RouletteHostScreenArguments
import auth2.ProfileProvider
import app.game.RouletteDetails
import app.game.SubscribedState
import app.game.UnsubscribedState
import app.product.effects.ProductEffectRouter
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.effects2.ErrorHandler
import app.loyalty.LoyaltyType as PromoType
import app.navigation2.AppRouter
import app.style.CartClearData
import extensions.goBack
import helpers.NavigationHelper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import mappers.SurveyMapper
import app.navigation2.LocalNavigation
import app.navigation2.Navigation
import app.settings3.Marker
import promo.RouletteSubscriber
import rouletteevents.ProcessorEvent
import scroll.ScrollDirection
import roulette5.RouletteSpinProvider
import eventsink.ProcessorEventSink
import roulette.screens2.RouletteGameScreen
import roulette.screens2.RouletteInfoScreen
import app.screen.provider.ScreenProvider
import scrolling.ScrolledEventProcessor
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.nav.BaseViewModel

import ru.av.vkusomania.R

internal class RouletteViewModel @Inject constructor(
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle,
    internal val arguments: RouletteHostScreenArguments,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
    internal val fetchRouletteDetailsUseCase: RouletteSpinProvider,
    private val observeAuthStateUseCase: ProfileProvider,
    private val subscribeToPromoUseCase: RouletteSubscriber,
    rouletteEventPublisher: ProcessorEventSink,
    scrolledEventProcessor: ScrolledEventProcessor,
    internal val hostDetailsMapper: SurveyMapper,
    internal val errorHandler: ErrorHandler
) : BaseViewModel(), EventHandler, Registrar<Effect>, LifecycleHolder<ActionResult> {

    /**
     * The state stays LoadingState until the first mapped details or an ErrorState is dispatched.
     */
    private val stateHolder = ReducerStore<ActionResult>(LoadingState)

    private val effectProcessor = ProductEffectRouter()

    /**
     * Handle of the live details chain, kept so the next subscribeToAuthState can remove it and
     * only one chain runs at a time.
     */
    private var detailsDisposable: Disposable? = null
    /** The kind of details (joined or not) whose child screen is open: a refresh of the same kind (a spin's reload) opens none. */
    private var childDetailsType: Class<*>? = null

    init {
        // Only DETAILS_ERROR events from the sink change anything; every other event is filtered
        // out.
        addAction(
            NavigationHelper.applySchedulers(Flowable.fromPublisher(rouletteEventPublisher))
                .filter { it == ProcessorEvent.DETAILS_ERROR }
                .subscribe({ renderState(ErrorState) }, Throwable::printStackTrace)
        )

        addAction(
            NavigationHelper.applySchedulers(scrolledEventProcessor.observable())
                .subscribe({ emitEffect(if (it == ScrollDirection.DOWN) PolicyEffect.HIDE else PolicyEffect.SHOW) }, Throwable::printStackTrace)
        )

        // Starts the first load during construction, so no RELOAD action is needed to leave
        // LoadingState.
        subscribeToAuthState()
    }

    override fun register(effect: Effect) {
        // Callers must pass a RouletteEffect; the cast throws ClassCastException for any other
        // Effect.
        emitEffect(effect as RouletteEffect)
    }

    override fun removeListener(block: (ActionResult) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun handle(action: Action2) {
        when (val uiAction = action as RouletteAction) {
            // RELOAD tears down and rebuilds the whole profile-to-details chain, not just one
            // fetch.
            UiActionDefault.RELOAD -> subscribeToAuthState()
            UiActionDefault.BACK -> (navController as AppRouter).goBack()
            is FooterButtonClicked -> {
                // Branches on the ordinal of the button intent: 0 opens the auth screen, 1 runs
                // loadPromo, and any other value throws.
                when (uiAction.buttonIntent.ordinal) {
                    0 -> (navController as AppRouter).launch(
                        screenProvider.createAuthScreen(),
                        Navigation(),
                        false
                    )

                    1 -> loadPromo()

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getComponent(): EffectFlow = effectProcessor.getComponent()

    override fun getLifecycle(): LiveData<ActionResult> = stateHolder.lifecycle

    override fun addListener(reducer: (ActionResult) -> ActionResult) {
        stateHolder.addListener(reducer)
    }

    /**
     * switchMap drops an in-flight fetch when the profile emits again, so only the latest
     * profile's details are rendered. Navigation runs in doOnNext before the map, so it sees the
     * raw RouletteDetails. For example, a first UnsubscribedState opens the info screen and
     * records its class, and a later UnsubscribedState opens nothing. A SubscribedState then opens
     * the game screen. An error is shown through errorHandler and ends this chain until the next
     * RELOAD or join.
     */
    private fun subscribeToAuthState() {
        detailsDisposable?.let(::removeAction)
        val disposable = observeAuthStateUseCase.getProfile()
            .switchMap { fetchRouletteDetailsUseCase(arguments.rouletteId) }
            .let(NavigationHelper::applySchedulers)
            // The details open their child screen (the game or the info) below the host's bar.
            .doOnNext { details -> if (details.javaClass != childDetailsType) navigateToDetails(this, details, false) }
            .map(hostDetailsMapper::toDetails)
            .subscribe(::renderState, { errorHandler.showError(it, null) })
        addAction(disposable)
        // Remembered only after addAction, so the next call removes exactly this subscription.
        detailsDisposable = disposable
    }

    internal fun emitEffect(effect: RouletteEffect) {
        effectProcessor.register(effect)
    }

    internal fun renderState(state: ActionResult) {
        stateHolder.dispatchState(state)
    }

    private fun loadPromo() {
        // The join uses the ROULETTE promo type and an empty set. On success it opens the details
        // with the transition flag, then restarts the details chain. Because navigateToDetails has
        // already recorded the returned class, a refreshed details object of the same kind does
        // not open a second screen.
        addAction(
            NavigationHelper.applySchedulers(subscribeToPromoUseCase(arguments.rouletteId, PromoType.ROULETTE, emptySet()))
                .doOnSuccess { details -> navigateToDetails(this, details, true) }
                .subscribe({ subscribeToAuthState() }, { errorHandler.showError(it, null) })
        )
    }

    companion object {
        internal fun navigateToDetails(
            viewModel: RouletteViewModel,
            details: RouletteDetails,
            isSubscriptionTransitionEnabled: Boolean
        ) {
            // The class is recorded before launching, so the details chain skips a repeat emission
            // of the same kind.
            viewModel.childDetailsType = details.javaClass
            when (details) {

                is SubscribedState -> {
                    // Color.parseColor throws on an unparseable textColor. A null backgroundColor
                    // falls back to white.
                    val arguments = RouletteGameHostScreenArguments(
                        rouletteId = viewModel.arguments.rouletteId,
                        tabTitleTextColor = Color.parseColor(details.textColor),
                        backgroundColor = details.backgroundColor
                            ?.let(Color::parseColor)
                            ?: Color.WHITE,
                        gameFragmentTitle = details.gameTabLabel,
                        infoFragmentTitle = details.infoTabLabel,
                        selectedTab = when {
                            // Opens tab 0 after a join or while attempts remain, otherwise tab 1.
                            // For example, a refresh with 0 attempts opens tab 1, but a join with
                            // 0 attempts still opens tab 0.
                            isSubscriptionTransitionEnabled || details.game.currentAttempts > 0 -> 0
                            else -> 1
                        },
                    )
                    (viewModel.navController as AppRouter).launch(
                        RouletteGameScreen(arguments = arguments),
                        LocalNavigation(true),
                        false
                    )
                    // The start-game snackbar appears only right after a join that leaves at least
                    // one attempt.
                    if (isSubscriptionTransitionEnabled && details.game.currentAttempts > 0) {
                        viewModel.emitEffect(
                            ShowSnackBar(
                                CartClearData(
                                    iconResId = R.drawable.ic_16_checkmark,
                                    actionBackgroundResId = R.color.accent_primary,
                                    messageResId = R.string.roulette_game_snackbar_start_game_message,
                                )
                            )
                        )
                    }
                }

                is UnsubscribedState -> {
                    (viewModel.navController as AppRouter).launch(
                        RouletteInfoScreen(arguments = viewModel.arguments),
                        LocalNavigation(true),
                        false
                    )
                }
            }
        }
    }
}
