/*
 * Builds and updates the state of a programme details screen and routes its user actions. All
 * state lives in one ReducerStore: the init block subscribes to the user's theme and to the
 * details, and each emission is turned into a new state through StateConsumer or StateMapper. The
 * screen reads the state through getLifecycle and sends actions to handle. A toggle action
 * rewrites the current item list in place, a click action opens another screen through the router,
 * and a retry subscribes to the details again.
 */
package anniversary.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.anniversary.AvAnniversaryUseCase
import v4.AnniversaryDetailsMapper
import app.anniversary.navigation.MissionsGridScreen
import app.events2.Action2
import app.events2.EventHandler
import app.levels2.LevelsScreenArguments
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.Promo
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.AppRouter
import app.rx.applySchedulers
import app.screen.factory2.LevelsScreen
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import ui.model.DescriptionToggleUiModel
import ui.model.PrizeToggleUiModel

class AnniversaryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: AvAnniversaryDetailsScreenArguments,
    val observeAnniversaryDetailsUseCase: AvAnniversaryUseCase,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val anniversaryDetailsMapper: AnniversaryDetailsMapper,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<DetailsFragmentState> {

    /**
     * The screen starts in Loading and every later change, from either subscription or a toggle,
     * goes through this store.
     */
    val store = ReducerStore(
        DetailsFragmentState(Loading, -15577297, null, null),
    )

    /**
     * The user's theme colours the toolbar until the details arrive (StateConsumer's kind 2); then the details' own
     * colour stays.
     */
    init {
        addAction(
            getUserThemeUseCase.observeLevels()
                .applySchedulers()
                .subscribe(StateConsumer(this, 2), ErrorConsumer(0))
        )
        loadData()
    }

    /**
     * This override and setState both hand the reducer to the store's addListener, so they are one
     * update path under two names. removeListener takes a consumer of the state rather than a
     * reducer.
     */
    override fun addListener(reducer: (DetailsFragmentState) -> DetailsFragmentState) {
        store.addListener(reducer)
    }

    override fun removeListener(function: (DetailsFragmentState) -> Unit) {
        store.removeListener(function)
    }

    /** Replaces the state by what [reducer] makes of it. */
    fun setState(reducer: DetailsFragmentState.() -> DetailsFragmentState) {
        store.addListener(reducer)
    }

    /**
     * Every action passed in must be an AbstractKind, since the cast in the when subject throws
     * for any other type.
     */
    override fun handle(action: Action2) {
        when (action as AbstractKind) {
            KindConstants.DESCRIPTION_TOGGLE -> {
                // The toggle acts only when a current state exists, its dataState is Data and that
                // Data has items. In Loading or on error the action does nothing.
                val detailsFragmentState = getLifecycle().value
                val dataState = detailsFragmentState?.dataState
                val detailsContent = dataState as? Data
                val items = detailsContent?.detailsItems

                // Every DescriptionToggleUiModel in the list flips, and all other items and the
                // background colour are kept. For example, [description collapsed, prize] becomes
                // [description expanded, prize].
                detailsFragmentState?.let { currentState ->
                    detailsContent?.let { content ->
                        items?.let { prevItems ->
                            store.dispatchState(
                                currentState.copy(
                                    dataState = Data(
                                        backgroundColor = content.backgroundColor,
                                        detailsItems = prevItems.map {
                                            if (it is DescriptionToggleUiModel) {
                                                it.copy(isExpanded = !it.isExpanded)
                                            } else {
                                                it
                                            }
                                        },
                                    ),
                                ),
                            )
                        }
                    }
                }
            }

            // The missions grid gets the same screen arguments this screen was opened with.
            KindConstants.MISSIONS_GRID_CLICK -> {
                (navController as AppRouter).launch(
                    MissionsGridScreen(arguments),
                    Navigation(),
                    false,
                )
            }

            // The levels screen gets only the promo id from this screen's arguments.
            KindConstants.LEVELS_CLICK -> {
                (navController as AppRouter).launch(
                    LevelsScreen(
                        LevelsScreenArguments(arguments.promoId),
                    ),
                    Navigation(),
                    false,
                )
            }

            // Retry only subscribes to the details again; the error state stays until that new
            // subscription emits.
            KindConstants.RETRY -> loadData()
            is MissionClicked -> (navController as AppRouter).launch(
                screenProvider.createPromoScreen(
                    Promo(
                        (action as MissionClicked).id,
                        false,
                    ),
                ),
                BottomSheet(null, false, true),
                false,
            )
            is PrizeDescriptionToggle -> (action as PrizeDescriptionToggle).let { toggle ->
                val detailsFragmentState = getLifecycle().value
                val dataState = detailsFragmentState?.dataState
                val detailsContent = dataState as? Data
                val items = detailsContent?.detailsItems
                // Only the PrizeToggleUiModel whose id equals the action's id flips. With prizes 1
                // and 2 and a toggle for 2, only prize 2 changes. When no id matches, the same
                // items are dispatched again unchanged.
                detailsFragmentState?.let { currentState ->
                    detailsContent?.let { content ->
                        items?.let { prevItems ->
                            store.dispatchState(
                                currentState.copy(
                                    dataState = Data(
                                        backgroundColor = content.backgroundColor,
                                        detailsItems = prevItems.map {
                                            if (it is PrizeToggleUiModel) {
                                                if (it.id == toggle.id) {
                                                    it.copy(isExpanded = !it.isExpanded)
                                                } else {
                                                    it
                                                }
                                            } else {
                                                it
                                            }
                                        },
                                    ),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both toggle branches read the current value of this LiveData to build the next state.
     */
    override fun getLifecycle(): LiveData<DetailsFragmentState> = store.getLifecycle()

    /**
     * Called once from init and again on each RETRY action.
     */
    fun loadData() {
        // Each emission of the programme's details is mapped into the whole screen state (StateMapper's kind 1) and
        // replaces it (StateConsumer's kind 0); a failure at any stage shows the error stub (kind 1), whose retry
        // calls loadData again.
        addAction(
            observeAnniversaryDetailsUseCase.observePromoDetails(arguments.promoId)
                .map { details -> StateMapper(this, 1).apply(details) }
                .applySchedulers()
                .subscribe(StateConsumer(this, 0), StateConsumer(this, 1))
        )
    }
}
