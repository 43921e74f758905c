/*
 * A view model that loads promo-style details for a Promo, Prize or Privilege argument, maps them
 * with PromoMapper, and keeps the resulting screen in a ReducerStore whose LiveData the screen
 * observes. User actions arrive in handle. Each one either navigates through the router, reloads,
 * or hands the store a lambda through removeListener that rewrites the current state, such as the
 * hybrid offer selection or focus, or an updated row. Effects go to a ProductEffectRouter through
 * register. loadData may run many times: it drops the previous load's subscription before starting
 * the next, so only the latest load delivers results.
 */
package app.carousel2

import androidx.lifecycle.LiveData
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import analytics.ImageLoader2
import analytics.params2.ScreenName
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.EventHandler
import app.lambdas2.ErrorConsumer
import app.loyalty.LoyaltyType
import app.model2.FavoriteProductAnalytics
import app.model2.Prize
import app.model2.Privilege
import app.model2.Promo
import app.model2.Selectable
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.anniversary.navigation.AvAnniversaryDetailsScreen
import app.model2.AvAnniversaryDetailsScreenArguments
import app.loyalty3.CompletedDetails
import app.loyalty3.SubscribedDetails
import app.loyalty3.ContentDetails
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.navigation2.BottomSheet
import app.navigation4.ScreenRoute
import app.game.RouletteDetails
import app.promo.mapping.PromoRepository as PrizesRepository
import roulette5.RouletteHistoryProvider
import app.product.effects.ProductEffectRouter
import app.productcard2.ProductUiFactory
import app.products.block.ProductsCarouselUiModel
import app.products.block.ProductsLoaded
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.details.PromoDetailsProductsUiModel
import app.promo.mapper.PromoDetailsMapper
import app.promo.usecase.GetPromoDetailsUseCase
import promo.SubscribeToPromoUseCase
import helpers.NavigationHelper
import app.util.view.ViewUtils2
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.sync.SyncProductsDataUseCase
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import auth2.ProfileProvider
import auth2.SessionProvider
import device.info.FragmentArgsUtil
import app.promo.details.SubscribedDescription
import app.promo.details.HybridOfferDetailsUiModel
import app.coupon.model.CouponButtonState
import feedui.ButtonUiModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import orderdetail.ProductSync
import ui.hybridofferpart.HybridOfferPartUiModel
import ru.av.vkusomania.R

class PromoDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val navController: Marker,
    val arguments: Selectable,
    val getPromoDetailsUseCase: GetPromoDetailsUseCase,
    val getPrivilegeDetailsUseCase: app.privilege.PrivilegeRepository,
    val subscribeToPromoUseCase: SubscribeToPromoUseCase,
    val checkAuthStateUseCase: SessionProvider,
    val authStateUseCase: ProfileProvider,
    val checkProfileQuestionnaireRequiredUseCase: CheckProfileQuestionnaireRequiredUseCase,
    val getPrizeDetailsByIdUseCase: RouletteHistoryProvider,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val getProductByIdsUseCase: ProductSync,
    val syncProductsDataUseCase: SyncProductsDataUseCase,
    val promoDetailsMapper: PromoDetailsMapper,
    val productMapper: ProductUiFactory,
    val errorHandler: ErrorHandler,
    val screenProvider: ScreenProvider,
    context: Context
) : BaseViewModel(), EventHandler, LifecycleHolder<ScreenDescriptor>, Registrar<Effect> {

    /**
     * The store starts in LoadingState, so the screen sees a loading state until the first load
     * result is dispatched; setState and every state lambda work through this store.
     */
    val reducerStore = ReducerStore<ScreenDescriptor>(LoadingState())

    /**
     * Effects passed to register go here as TabPresenter, and getComponent exposes this router's
     * flow.
     */
    val effectStore = ProductEffectRouter()

    val cache = HashMap<Any, Any>()

    var isLoading = false

    /**
     * The format string is read once, at construction; selectHybridOfferPart fills it with the
     * selected count and then the maximum, in that order.
     */
    val hybridOfferButtonText =
        context.getString(R.string.promo_details_hybrid_offer_button_text)

    /**
     * This holds the running load's subscription, so the next loadData can drop it; without that,
     * a reload would leave two loads delivering states.
     */
    var loadDisposable: Disposable? = null

    /**
     * The value is taken from AnalyticsFieldStore once, when the view model is built; init reads
     * it only to choose which screen event to log.
     */
    val favoriteEntryPoint = (AnalyticsFieldStore.consume(AnalyticsEvent.FAVORITE_PRODUCT_ENTRY_POINT) as? FavoriteProductAnalytics)

    init {
        // Exactly one screen event is logged per instance: the favorite product card event when an
        // entry point was found, the promo card event otherwise.
        if (favoriteEntryPoint != null) {
            ImageLoader2.logEvent(ScreenRoute(ScreenName.FAVORITE_PRODUCT_CARD))
        } else {
            ImageLoader2.logEvent(ScreenRoute(ScreenName.PROMO_CARD))
        }
        // Levels are observed only for selectable arguments; CatalogPromoConsumer kind 1 receives
        // them, ErrorConsumer 29 gets errors, and addAction ties the subscription to this view
        // model.
        if (arguments.isSelectable()) {
            NavigationHelper.applySchedulers(getUserThemeUseCase.observeLevels())
                .subscribe(CatalogPromoConsumer(this, 1), ErrorConsumer(29), FragmentArgsUtil.emptyAction)
                .let { addAction(it) }
        }
        // The first load starts during construction, after the analytics event and the level
        // subscription are set up.
        loadData()
    }

    /**
     * Every state change in this class ends here, as a dispatch to the reducer store.
     */
    fun setState(state: ScreenDescriptor) {
        reducerStore.dispatchState(state)
    }

    fun loadData() {
        // Removing the previous load's subscription first means a reload, for example after
        // subscribing or on SpecsTab, cancels an unfinished earlier load.
        loadDisposable?.let(::removeAction)
        // Each branch builds an Observable of mapped results, and any other Selectable throws.
        // Promo details that handOverJoinedAnniversary accepts are filtered out and never mapped.
        // Schedulers are applied to the combined stream, which reports its start to
        // CatalogPromoConsumer kind 2, results to kind 3 and errors to kind 4. The disposable is
        // added to the action dispatcher and also kept in loadDisposable.
        when (arguments) {
            is Promo -> getPromoDetailsUseCase.getPromoDetails(arguments.getTitle())
                .filter { !handOverJoinedAnniversary(it) }
                .flatMapSingle { PromoMapper(this, 1).apply(it) as Single<Any> }

            is Prize -> {
                // The prizes are fetched by roulette id (the roulette's details), then narrowed to
                // the prize whose id comes from getTitle().
                val promoId = arguments.rouletteId
                // If no prize in the roulette has this id, first throws inside map, so the stream
                // ends in the error consumer (CatalogPromoConsumer kind 4) rather than emitting.
                val prizeId = arguments.getTitle()
                (getPrizeDetailsByIdUseCase.repository as PrizesRepository).loadPromoDetails(promoId).toObservable()
                    .map { details: RouletteDetails -> details.info.prizes.prizes.first { it.id == prizeId } }
                    .map(PromoMapper(this, 2))
            }

            is Privilege -> {
                // A level's privilege: its details come by id from the privileges (`v4/profile/privilege/{id}`).
                val id = arguments.getTitle()
                // The privilege Single becomes an Observable so it fits the shared chain, and is
                // then mapped with PromoMapper kind 0.
                getPrivilegeDetailsUseCase.getPrivilegeDetails(id).toObservable()
                    .flatMapSingle { PromoMapper(this, 0).apply(it) as Single<Any> }
            }

            else -> throw NoWhenBranchMatchedException()
        }.let { NavigationHelper.applySchedulers(it as Observable<Any>) }
            .doOnSubscribe(CatalogPromoConsumer(this, 2))
            .subscribe(CatalogPromoConsumer(this, 3), CatalogPromoConsumer(this, 4), FragmentArgsUtil.emptyAction)
            .also { ViewUtils2.addTo(it, actionDispatcher()) }
            .let { loadDisposable = it }
    }

    /**
     * Static helpers that take their state or view model as a parameter.
     */
    companion object {

        // Puts the loaded carousel into product blocks, or an empty block when nothing was loaded.
        @JvmStatic
        fun applyProductsToState(
            promoDetailsState: DataState,
            productsCarouselUiModel: ProductsCarouselUiModel?
        ): DataState {
            // Only rows that are PromoDetailsProductsUiModel are rebuilt; every other row passes
            // through unchanged and keeps its place.
            val uiModel =
                promoDetailsState.uiModel.promoDetailsItems.map { promoDetailsItem ->
                    if (promoDetailsItem !is PromoDetailsProductsUiModel) return@map promoDetailsItem

                    // A null carousel, or a ProductsLoaded with no products, turns the row into
                    // the empty placeholder. Any other carousel value, including a ProductsLoaded
                    // with items, goes to the when below.
                    if (productsCarouselUiModel == null ||
                        (productsCarouselUiModel is ProductsLoaded
                                && productsCarouselUiModel.products.isEmpty())
                    ) return@map EmptyProductsCarouselItem

                    // An empty placeholder becomes a new carousel row, and an existing carousel
                    // row is copied with the new carousel model, so a row emptied earlier can fill
                    // again on a later load.
                    when (promoDetailsItem) {
                        EmptyProductsCarouselItem -> PromoDetailsProductsCarouselUiModel(
                            productsCarouselUiModel = productsCarouselUiModel
                        )

                        is PromoDetailsProductsCarouselUiModel -> promoDetailsItem.copy(
                            productsCarouselUiModel = productsCarouselUiModel
                        )
                    }
                }
            // Only the item list is replaced; the rest of the state and ui model is copied as it
            // was.
            return promoDetailsState.copy(
                uiModel = promoDetailsState.uiModel.copy(promoDetailsItems = uiModel)
            )
        }

        /**
         * The auth state stream sends values to CatalogPromoConsumer kind 0 and errors to
         * ErrorConsumer 28, with no completion action, and addAction ties the subscription to the
         * view model.
         */
        @JvmStatic
        fun observeAuthState(viewModel: PromoDetailsViewModel) {
            NavigationHelper.applySchedulers(viewModel.checkAuthStateUseCase())
                .subscribe(CatalogPromoConsumer(viewModel, 0), ErrorConsumer(28))
                .let(viewModel::addAction)
        }
    }

    /**
     * A joined anniversary game has its own details screen, which takes this screen's place (the promo screen maps only
     * a programme not joined); true when [details] is one.
     */
    fun handOverJoinedAnniversary(details: ContentDetails): Boolean {
        // Any other details return false, so the Promo branch's filter keeps them and maps them as
        // usual.
        if (details !is SubscribedDetails && details !is CompletedDetails) return false
        // This runs inside the load stream's filter, which comes before the schedulers are
        // applied, so the navigation is posted to the main thread instead of running on the
        // emitting thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            (navController as AppRouter).launch(
                AvAnniversaryDetailsScreen(AvAnniversaryDetailsScreenArguments(details.id)),
                Navigation(),
                false,
            )
        }
        // Returning true makes the filter drop these details, so no promo state is built for them.
        return true
    }

    /** Subscribes to the promo (the questionnaire is checked first: [EffectHandler] 3). */
    fun subscribeToPromo() {
        // This is the same store call that SubscribeToOfferReference makes.
        removeListener(EffectHandler(this, 3))
    }

    /** The subscription went through: its message shows and the details load again. */
    fun onSubscribe(message: String) {
        // The message effect is registered before the reload, and the reload goes through
        // loadData, so any load still running is dropped first.
        register(PromoSubscribed(message))
        loadData()
    }

    /** The loaded promo's loyalty type (its button is what asks, so the promo is loaded). */
    fun currentLoyaltyType(): LoyaltyType = (getLifecycle().value as DataState).uiModel.loyaltyType

    /** Checks or unchecks a hybrid offer's part (the merged StateReducerLambda's kind 4, moved here). */
    fun selectHybridOfferPart(action: Any?, isChecked: Boolean, itemId: String) {
                
        // For any state other than a loaded one, the method returns without calling setState.
        if (action !is DataState) return
        
        val uiModel = action.uiModel
        val items = uiModel.promoDetailsItems
        
        val details = items.filterIsInstance<HybridOfferDetailsUiModel>()
        .firstOrNull()
        
        // With no hybrid offer row, nothing changes.
        if (details == null) return
        
        val carousel = details.carouselUiModel
        
        // The size counts the parts checked before this click, and newCount is the count after it.
        // Example: with a maximum of 3 and 2 checked, checking a third gives 3, so every other
        // unchecked part is disabled. Unchecking one then gives 2, which clears every disabled
        // flag.
        val size = carousel.hybridOfferPartUiModels.count { it.isChecked }
        val newCount = if (isChecked) size + 1 else size - 1
        // The ids are collected from the copies during the same pass, so the set holds the
        // selection after the click.
        val checkedIds = HashSet<String>()
        val maxCount = details.partsSelectionsMaxCount
        val parts = carousel.hybridOfferPartUiModels
        
        val updatedParts = parts.map { part -> 
            val four = part
            // Only the clicked part takes the new flag; the other parts keep their checked state.
            val checked = if (itemId == four.id) isChecked else four.isChecked
            val condition = newCount >= maxCount
            // Neither the clicked part nor an already checked part is ever disabled, so a full
            // selection can still be reduced.
            val disabled = condition && four.id != itemId && !four.isChecked
            val copy = four.copy(
                isChecked = checked,
                isDisabled = disabled
            )
            if (copy.isChecked) {
                checkedIds.add(copy.id)
            }
            copy
        }
        
        val pair = Pair(carousel.copy(hybridOfferPartUiModels = updatedParts), checkedIds)
        
                
        val newCarousel = pair.first
        val selected = pair.second
        
        // Every hybrid offer row gets the carousel built from the first one.
        val newItems = uiModel.promoDetailsItems.map { item ->
            val element = if (item is HybridOfferDetailsUiModel)
            item.copy(carouselUiModel = newCarousel) else item
            element
        }
        // The button is enabled only when the selection is exactly the maximum. For example, 2 of
        // 3 leaves it DISABLED.
        val buttonState = if (selected.size == maxCount) CouponButtonState.DEFAULT else CouponButtonState.DISABLED
        val button = uiModel.button
        
        // A missing button stays missing. Otherwise the colors and link are kept and only the text
        // is rebuilt, for example from 2 and 3 for two of three parts.
        val newButton = button?.let {
            val text = String.format(
                hybridOfferButtonText,
                selected.size,
                maxCount
            )
            ButtonUiModel(it.backgroundColor, it.textColor, text, it.link)
        }
        
        // Items, button, selected ids and button state are replaced in one copy, so the screen
        // never sees them out of step.
        val newUiModel = uiModel.copy(promoDetailsItems = newItems, button = newButton, selectedPartsIds = selected, buttonState = buttonState)
        
        // The selection is kept in the new model (its selectedPartsIds), which the subscription hands on.
        setState(DataState.withUiModel(action, newUiModel))
    }

    /** Replaces the rows of a loaded state through [update]; other states stay. */
    fun updateItems(state: ScreenDescriptor, update: (Any) -> Any) {
        // States that are not loaded are left alone, with no dispatch.
        if (state !is DataState) return
        // Each updated row is cast back to the row type, so an update returning anything else
        // throws ClassCastException.
        val items = state.uiModel.promoDetailsItems.map { update(it) as app.promo.details.ScreenProvider }
        setState(DataState.withUiModel(state, state.uiModel.copy(promoDetailsItems = items)))
    }

    /** The hybrid offer's carousel remembers the focused part's position. */
    fun focusHybridOfferPart(state: ScreenDescriptor, part: HybridOfferPartUiModel) = updateItems(state) { item ->
        if (item !is HybridOfferDetailsUiModel) return@updateItems item
        // The position is -1 when the part is not found, and maxOf turns that into 0, the first
        // position.
        val position = item.carouselUiModel.hybridOfferPartUiModels.indexOfFirst { it.id == part.id }
        item.copy(carouselUiModel = item.carouselUiModel.copy(selectedPosition = maxOf(position, 0)))
    }

    /**
     * The screen observes the store's state holder directly.
     */
    override fun getLifecycle(): LiveData<ScreenDescriptor> {
        return reducerStore.stateHolder.state
    }

    override fun addListener(reducer: (ScreenDescriptor) -> ScreenDescriptor) {
        reducerStore.addListener(reducer)
    }

    override fun removeListener(block: (ScreenDescriptor) -> Unit) {
        reducerStore.removeListener(block)
    }

    override fun register(effect: Effect) {
        // The cast means any effect that is not a TabPresenter throws ClassCastException.
        effectStore.register(effect as TabPresenter)
    }

    override fun getComponent(): EffectFlow = effectStore.getComponent()

    override fun handle(action: Action2) {
        // Actions are cast to TabItem, so any other Action2 throws ClassCastException before a
        // branch is chosen.
        when (val tabItem = action as TabItem) {
            is OnCategoryButtonClicked -> {
                val deepLink = tabItem.button.link
                // A button with no link, or a link with no value, does nothing.
                deepLink?.value?.let { (navController as AppRouter).handleDeepLink(it, false) }
            }
            is LinkClicked -> {
                (navController as AppRouter).handleDeepLink(
                    tabItem.link,
                    false
                )
            }
            is ItemUpdated -> {
                // Each SubscribedDescription row is replaced by the action's item, and other rows
                // stay.
                removeListener { state -> updateItems(state) { if (it is SubscribedDescription) tabItem.item else it } }
            }
            is BaseTab -> {
                // Within BaseTab, the hybrid offer actions rewrite state through the store, a link
                // action navigates, and OffersTab does nothing.
                when (val tab = tabItem) {
                    is OnHybridOfferPartSelected -> {
                        removeListener { selectHybridOfferPart(it, tab.isChecked, tab.partId) }
                    }
                    is OnCarouselFocusChanged -> {
                        removeListener { state -> focusHybridOfferPart(state, tab.partUiModel) }
                    }
                    is OnNavigateWithLink -> {
                        NavigationHelper.openLink(
                            navController,
                            tab.link.value
                        )
                    }
                    is OffersTab -> Unit
                }
            }
            is MissionClicked -> {
                // The mission id becomes a Promo argument (its second value false), and the
                // resulting screen opens as a bottom sheet.
                val screen = screenProvider.createPromoScreen(Promo(tabItem.id, false))
                (navController as AppRouter).launch(screen, BottomSheet(), false)
            }
            is QuestionsTab -> {
                // EffectHandler kind 2 goes to the store for questions.
                removeListener(EffectHandler(this, 2))
            }
            is ReviewsTab -> {
                // EffectHandler kind 1 goes to the store for reviews.
                removeListener(EffectHandler(this, 1))
            }
            is SpecsTab -> {
                // SpecsTab reloads the details, dropping any load already running.
                loadData()
            }
        }
    }
}
