package anniversary.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.anniversary.AnniversaryFactory
import app.anniversary.AnniversaryInteractor
import app.anniversary.mapper.AnniversaryDetailsMapper
import app.anniversary.navigation.MissionsGridScreen
import app.error3.Logger2
import app.events2.Action2
import app.events2.EventHandler
import app.levels2.LevelsScreenArguments
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.Promo
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.FullScreen
import app.rx.applyIoSchedulers
import app.rx.toUiFlowable
import app.screen.factory2.LevelsScreen
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import ui.model.DescriptionToggleUiModel
import ui.model.PrizeToggleUiModel

internal class AnniversaryDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: AvAnniversaryDetailsScreenArguments,
    private val fetchAnniversaryDetailsUseCase: AnniversaryInteractor,
    private val observeAnniversaryDetailsUseCase: AnniversaryFactory,
    getUserThemeUseCase: LoyaltyLevelMapper,
    private val anniversaryDetailsMapper: AnniversaryDetailsMapper,
    private val screenProvider: ScreenProvider,
    private val navController: Marker,
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<DetailsFragmentState> {

    /**
     * Starts in Loading with no details and no theme, so the screen has something to render before
     * either stream emits.
     */
    private val store = ReducerStore(
        DetailsFragmentState(DataState.Loading, -15577297, null, null),
        4,
    )

    /**
     * Theme updates change only the top-level backgroundColor. The backgroundColor inside
     * DetailsContent stays at whatever value was copied when the details last arrived. An update
     * is dropped while the store holds no state.
     */
    init {
        getUserThemeUseCase.observeLevels()
            .toUiFlowable()
            .subscribe(
                { theme ->
                    getLifecycle().value?.let { state ->
                        store.dispatchState(
                            state.copy(
                                backgroundColor = theme.backgroundColor,
                            ),
                        )
                    }
                },
                Logger2::logError,
            ).disposeOnCleared()
        // Runs after the theme subscription, so a theme that is already available can be applied
        // before or alongside the first details.
        loadData()
    }

    override fun addListener(reducer: (DetailsFragmentState) -> DetailsFragmentState) {
        store.addListener(reducer)
    }

    override fun removeListener(function: (DetailsFragmentState) -> Unit) {
        throw NullPointerException()
    }

    override fun handle(action: Action2) {
        // Any action that is not an AnniversaryDetailsAction fails this cast with
        // ClassCastException.
        when (action as AnniversaryDetailsAction) {
            KindConstants.DESCRIPTION_TOGGLE -> {
                val detailsFragmentState = getLifecycle().value
                val dataState = detailsFragmentState?.dataState
                val detailsContent = dataState as? DetailsContent
                val items = detailsContent?.detailsItems

                // Applies only once content is loaded. In Loading or Error this is a no-op. Every
                // DescriptionToggleUiModel in the list is flipped.
                detailsFragmentState?.let { currentState ->
                    detailsContent?.let { content ->
                        items?.let { prevItems ->
                            store.dispatchState(
                                currentState.copy(
                                    dataState = DetailsContent(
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

            KindConstants.MISSIONS_GRID_CLICK -> {
                // The missions grid receives the full screen arguments. The levels screen below
                // receives only promoId.
                navController.launch(
                    MissionsGridScreen(arguments),
                    FullScreen(),
                    false,
                )
            }

            KindConstants.LEVELS_CLICK -> {
                navController.launch(
                    LevelsScreen(
                        LevelsScreenArguments(arguments.promoId),
                    ),
                    FullScreen(),
                    false,
                )
            }

            KindConstants.RETRY -> loadData()
            is MissionClicked -> navController.launch(
                screenProvider.promoScreen(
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
                val detailsContent = dataState as? DetailsContent
                val items = detailsContent?.detailsItems
                // Flips only the prize whose id matches. If nothing matches, the same items are
                // dispatched again unchanged.
                detailsFragmentState?.let { currentState ->
                    detailsContent?.let { content ->
                        items?.let { prevItems ->
                            store.dispatchState(
                                currentState.copy(
                                    dataState = DetailsContent(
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
     * Reads and dispatches all go through this LiveData value, which can be null before the store
     * publishes.
     */
    override fun getLifecycle(): LiveData<DetailsFragmentState> = store.stateHolder.state

    fun loadData() {
        // The one-shot fetch runs first, and only then is the observed stream followed. Each
        // emission from that stream is mapped and replaces the whole content. A failure at any
        // stage ends the chain and lands in the error branch.
        fetchAnniversaryDetailsUseCase.repository.fetchAnniversaryDetails(arguments.promoId)
            .applyIoSchedulers()
            .toFlowable()
            .flatMap {
                // Reached only after the fetch emits. If the fetch fails, observation never
                // starts.
                observeAnniversaryDetailsUseCase.show(arguments.promoId)
            }
            .map { details ->
                anniversaryDetailsMapper.mapAnniversaryDetailsModelToItems(details)
            }
            .subscribe(
                { detailsItems ->
                    getLifecycle().value?.let { state ->
                        store.dispatchState(
                            state.copy(
                                dataState = DetailsContent(
                                    backgroundColor = state.backgroundColor,
                                    detailsItems = detailsItems,
                                ),
                            ),
                        )
                    }
                },
                {
                    // Error replaces only dataState and keeps backgroundColor. RETRY calls
                    // loadData again, which opens a new subscription that is disposed on cleared.
                    getLifecycle().value?.let { state ->
                        store.dispatchState(
                            state.copy(
                                dataState = DataState.Error,
                            ),
                        )
                    }
                },
            ).disposeOnCleared()
    }
}
