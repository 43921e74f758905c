/*
 * Drives the stamp program screen. loadData combines the user profile, the points config and the
 * promo details into one program model, and StampEventConsumer handlers fold each result into a
 * ReducerStore of StampProgramFragmentState. Once the model arrives, product and balance streams
 * refine it through withProducts and withBalance, which rebuild the state only while it holds a
 * StampProgramDataState. UI actions arrive through handle, which navigates, retries or toggles the
 * description. The subscriptions of one load live in disposables, which is cleared on each reload,
 * while the theme subscription is registered separately and outlives retries.
 */
package app.stamp

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus3.BonusStatisticsHostScreenArguments
import stampmapping.StampProgramMapper
import app.loyalty3.ContentDetails
import app.loyalty3.StampProgramDetails
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamp.ui.StampBalanceUiModel
import app.stamps.StampProgramDetailsParams
import app.user.model.Option
import auth2.UserState
import io.reactivex.rxjava3.functions.Function3
import app.carousel2.ErrorReportConsumer
import events.EventHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.StampProgramScreenArguments
import app.module.Registrar
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation.products.StampProductDetailsScreen
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.product.effects.ProductEffectRouter
import app.promo.usecase.GetPromoDetailsUseCase
import io.reactivex.rxjava3.kotlin.addTo
import app.screen.provider.ScreenProvider
import screens.telretec.BonusStatisticsScreen
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.story.ProfileCartRepositories
import app.stamp.ui.DescriptionUiModel
import extensions.goBack
import helpers.NavigationHelper
import stamp.card.StampProductCardMapper
import auth2.ProfileProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import orderdetail.ProductSync
import profile4.ProfileConfigProvider

class StampProgramViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: StampProgramScreenArguments,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val getPromoDetailsUseCase: GetPromoDetailsUseCase,
    val getProductByIdsUseCase: ProductSync,
    val authStateUseCase: ProfileProvider,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val syncStampProductsUseCase: ProfileCartRepositories,
    val getUserPointsUseCase: ProfileConfigProvider,
    val stampProgramMapper: StampProgramMapper,
    val stampProductsMapper: StampProductCardMapper
) : BaseViewModel(), EventHandler<AdditionalOptionsListUiModel>,
    Registrar<Nothing>, LifecycleHolder<StampProgramFragmentState> {


    val effects: ProductEffectRouter = ProductEffectRouter()

    // Default theme colour is 0xFF124F2F until the user theme arrives
    val store =
        ReducerStore(
            StampProgramFragmentState(
                -15577297,
                LoadingState
            ))

    /**
     * Holds every subscription of the current load, including the product and balance streams
     * started by handler kind 1. loadData clears it so that a retry cancels them all, and init
     * hands the whole composite to addAction.
     */
    val disposables = CompositeDisposable()

    /**
     * Property initializers and init blocks run in source order, so store and disposables must
     * stay declared above this block, because loadData uses both of them here.
     */
    init {
        loadData()

        // The theme stream goes to addAction directly rather than into disposables, so loadData's
        // clear never cancels it. Each level emission updates only themeColor, through handler
        // kind 4.
        addAction(
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels().toObservable()).subscribe(
                StampEventConsumer(this, 4),
                ErrorReportConsumer(7)
            )
        )

        addAction(disposables)
    }


    override fun addListener(reducer: (StampProgramFragmentState) -> StampProgramFragmentState) {
        store.addListener(reducer)
    }

    /**
     * Callers pass blocks such as withProducts and toggleDescription, which build a new state from
     * the one they are given and dispatch it themselves through store.dispatchState.
     */
    override fun removeListener(block: (StampProgramFragmentState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<StampProgramFragmentState> = store.lifecycle


    override fun register(effect: Nothing) {
        effects.register(effect)
    }

    override fun handle(action: AdditionalOptionsListUiModel) {
        when (action) {
            // Init flips the expansion of the description items in the current state through
            // toggleDescription.
            AdditionalOptionUiModel.Init ->
                removeListener(::toggleDescription)

            is ShowStampProductDetails -> {
                navController.launch(
                    StampProductDetailsScreen(action.productId),
                    BottomSheet(hasSwiper = true),
                    false
                )
            }

            is ShowBonusStatistics -> {
                // A selected bonus opens the statistics screen; otherwise the auth screen opens in
                // root navigation.
                if (action.bonusSelected) {
                    navController.launch(
                        BonusStatisticsScreen(BonusStatisticsHostScreenArguments(false)),
                        Navigation(),
                        false
                    )
                } else {
                    navController.launch(
                        screenProvider.createAuthScreen(),
                        RootNavigation(),
                        false
                    )
                }
            }

            AdditionalOptionUiModel.Back ->
                navController.goBack()

            // Retry starts a fresh load, which first cancels the subscriptions of the previous
            // load.
            AdditionalOptionUiModel.Retry ->
                loadData()
        }
    }

    override fun getComponent() =
        effects.component


    /** Expands or folds the rules (the merged LambdaDispatcher's kind 9, moved here). */
    fun toggleDescription(state: StampProgramFragmentState) {
        (state.detailsState as? StampProgramDataState)?.fragmentUiModel?.let { fragment ->
            fragment.stampProgramItems.map {
                // Only description items are rebuilt, with isExpanded flipped, and all other items
                // pass through unchanged. If the state has no fragment model, nothing is stored.
                if (it is DescriptionUiModel) DescriptionUiModel(
                    it.programDates,
                    it.textShort,
                    it.textFull,
                    !it.isExpanded
                ) else it
            }.let { items ->
                store.dispatchState(
                    state.copy(detailsState = StampProgramDataState(fragment.copy(stampProgramItems = items)))
                )
            }
        }
    }

    /** The details with the balance card (the merged StoryWidgetCombiner's mode 5, moved here). */
    fun combineDetails(isActive: Boolean, userPoints: Option, promoDetails: ContentDetails): StampProgramFragmentUiModel {
        // Only StampProgramDetails is supported. Any other ContentDetails ends in the exception below.
        val stampProgram = promoDetails as? StampProgramDetails
        if (stampProgram != null) {
            // isActive carries the user's authorization state, and only the stamp amount is taken
            // from the points config.
            return stampProgramMapper.map(stampProgram, StampProgramDetailsParams(isActive, userPoints.stampsAmount))
        }
        // This throw happens inside the combineLatest combiner of loadData, so it reaches handler
        // kind 2 as a stream error and the screen ends in the error state.
        throw Exception("Unsupported type of entity: " + promoDetails.javaClass.simpleName)
    }

    fun loadData() {

        // clear disposes the current subscriptions but keeps the composite usable, so the new load
        // can still be added to it.
        disposables.clear()
        addListener(LOADING)

        // combineLatest waits until all three sources have emitted once, and firstOrError keeps
        // only that first combination, so later profile or points changes do not rebuild the
        // details. If a source completes before every source has emitted, firstOrError turns the
        // empty result into an error for kind 2.
        NavigationHelper.applySchedulers(
            Observable.combineLatest(
                authStateUseCase.profile.toObservable(),
                getUserPointsUseCase.getConfig().toObservable(),
                getPromoDetailsUseCase.getPromoDetails(arguments.loyaltyObjectId),
                Function3 { user: UserState, points: Option, details: ContentDetails -> combineDetails(user.isAuthorized, points, details) }
            )
                .firstOrError()
        )
            .subscribe(
                StampEventConsumer(this, 1),
                StampEventConsumer(this, 2)
            ).addTo(disposables)
    }

    /** Only the balance is replaced in a shown program (the merged DispatchLambda's kind 14); other states stay. */
    fun withBalance(state: StampProgramFragmentState, balance: StampBalanceUiModel) {
        // Loading and empty states are left untouched, so a balance arriving before the program or
        // after an error changes nothing.
        val dataState = state.detailsState as? StampProgramDataState ?: return
        store.dispatchState(state.copy(detailsState = StampProgramDataState(dataState.fragmentUiModel.copy(stampBalanceUiModel = balance))))
    }

    /** Fills each carousel with its products, dropping one none came for (the merged DispatchLambda's kind 13, moved here). */
    fun withProducts(state: StampProgramFragmentState, products: List<stamp.card.StampProductCardUiModel>) {
        val dataState = state.detailsState as? StampProgramDataState ?: return
        // Example: a carousel with ids [a, b, c] and products [c, a, x] keeps [c, a], in the order
        // of the product list. A carousel with no match is removed, and items that are not
        // carousels pass through unchanged.
        val items = dataState.fragmentUiModel.stampProgramItems.mapNotNull { item ->
            val carousel = (item as? app.stamp.ui.StampProductsCarouselItemUiModel)?.stampProductsCarouselUiModel ?: return@mapNotNull item
            val matched = products.filter { carousel.productIds.contains(it.id) }
            if (matched.isEmpty()) null
            else app.stamp.ui.StampProductsCarouselItemUiModel(app.product7.ProductsData(carousel.title, carousel.productIds, ArrayList(matched)))
        }
        store.dispatchState(state.copy(detailsState = StampProgramDataState(dataState.fragmentUiModel.copy(stampProgramItems = items))))
    }

    companion object {
        /** The loading and error reducers of the stream handlers' kinds 0 and 2. */
        val LOADING: (StampProgramFragmentState) -> StampProgramFragmentState = { it.copy(detailsState = LoadingState) }
        /**
         * The error phase is EmptyState, which withProducts and withBalance both leave as it is.
         */
        val ERROR: (StampProgramFragmentState) -> StampProgramFragmentState = { it.copy(detailsState = EmptyState) }
    }
}
