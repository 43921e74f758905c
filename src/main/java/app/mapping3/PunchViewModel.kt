/*
 * View model for replacing one punch card with another. Construction maps the current and new
 * cards, picks a cost-comparison pop-up, and publishes all three as a PunchDataState in a reducer
 * store. Listener and lifecycle calls go to that store, and effects go through a
 * ProductEffectRouter. The subscribe action runs a questionnaire check, then the promo
 * subscription, and routes progress, error and success effects along the way. The other handled
 * action opens the loyalty feed.
 */
package app.mapping3

import androidx.lifecycle.SavedStateHandle

import app.effects2.ErrorHandler
import events.EventHandler
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.TabNavigation
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import mapping.CardItemMapper
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import promo.SubscribeToPromoUseCase
import punch.arguments.PunchReplacementArguments
import app.utils.wrapSingle
import comparisonmapping.ComparisonMapper

class PunchViewModel(
    savedStateHandle: SavedStateHandle,
    private val punchReplacementArguments: PunchReplacementArguments,
    punchMapper: CardItemMapper,
    comparisonMapper: ComparisonMapper,
    private val navController: Marker,
    val errorHandler: ErrorHandler,
    private val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    private val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    private val screenProvider: ScreenProvider
) : BaseViewModel(),
    EventHandler<PunchAction>,
    LifecycleHolder<PunchStateBase>,
    Registrar<PunchEffect> {

    private val effects = ProductEffectRouter()
    /**
     * Starts as Loading and must be declared above init, because property initializers and init
     * blocks run in declaration order and init dispatches into this store.
     */
    private val store = ReducerStore<PunchStateBase>(PunchState.Loading)

    init {
        val currentPunch = punchMapper.map(punchReplacementArguments.currentPunch)
        val newPunch = punchMapper.map(punchReplacementArguments.newPunch)
        // Pop-up matching the cost comparison of both cards, the first one when none matches
        val costComparison = punchReplacementArguments.currentPunch
            .costTag.costValue?.compareTo(other = punchReplacementArguments.newPunch.costTag.costValue ?: 0)
        val comparisonPopUps = punchReplacementArguments.currentPunch.comparisonPopUps
        // Example: current cost 300 and new cost 500 give a negative comparison, and the first
        // pop-up whose compareResult equals it is chosen. A missing current cost gives null, and a
        // missing new cost is compared as 0. If nothing matches, the first pop-up is used, and
        // first() throws when the list is empty.
        val openedPopUp = comparisonPopUps.firstOrNull { it.compareResult == costComparison }
            ?: comparisonPopUps.first()

        val compareData = comparisonMapper.map(openedPopUp)

        // Replaces Loading with the data state during construction.
        store.dispatchState(
            PunchDataState(
                currentPunch = currentPunch,
                newPunch = newPunch,
                comparisonResult = compareData
            )
        )

    }

    /**
     * These overrides only delegate: listeners and lifecycle go to the store, while effect
     * registration and the component go to the router.
     */
    override fun addListener(reducer: (PunchStateBase) -> PunchStateBase) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (PunchStateBase) -> Unit) {
        store.removeListener(block)
    }

    override fun register(effect: PunchEffect) {
        effects.route(item = effect)
    }

    override fun getComponent() = effects.getComponent()

    override fun getLifecycle() = store.getLifecycle()

    override fun handle(action: PunchAction) {
        // Actions are matched by equality, and any action other than these two throws
        // NoWhenBranchMatchedException.
        when (action) {
            NavigationEffect.subscribe -> subscribeToPunchData()
            NavigationEffect.loyaltyFeed -> {
                (navController as AppRouter).launch(
                    screenProvider.createLoyaltyFeedScreen(),
                    TabNavigation(true),
                    false
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun subscribeToPunchData() {
        // The promo subscription for the new card starts only after the questionnaire check
        // succeeds. The combined chain is handed to addAction.
        addAction(
            checkProfileQuestionnaireRequiredUseCase.execute(showPosButtons = true)
                .flatMap { subscribeToPromoUseCase.execute(punchReplacementArguments.newPunch) }
                .doOnSubscribe {
                    // Progress is shown as soon as the chain is subscribed, before the
                    // questionnaire check runs.
                    effects.route(
                        PunchEffect.ProgressEffect(show = true)
                    )
                }
                .doOnError {
                    // Progress is hidden here only on failure, before onError reports the error.
                    effects.route(
                        PunchEffect.ProgressEffect(show = false)
                    )
                }
                .wrapSingle()
                .subscribe(
                    {
                        // On success this block is passed to the store's removeListener. Whenever
                        // the block receives a PunchDataState, it routes a notification naming the
                        // new card; other states route nothing.
                        removeListener { state ->
                            if (state is PunchDataState) {
                                effects.route(
                                    PunchCardSubscribedNotification(punchCardName = state.newPunch.name)
                                )
                            }
                        }
                    },
                    ::onError
                )
        )
    }

    /**
     * Retry reruns the whole chain, including the questionnaire check and the progress effect.
     */
    private fun onError(t: Throwable) {
        errorHandler.showError(
            throwable = t,
            retryAction = {
                subscribeToPunchData()
            }
        )
    }

}
