/*
 * Runs the product details screen. It keeps the screen state in a reducer store that starts empty,
 * sends one-shot effects through an effect router, and reacts to each screen action in handle.
 * State changes are blocks handed to the store: either reducers that return a new state, or
 * handler callbacks that read the loaded state and call setState. Navigation goes through the app
 * router and analytics through the shared manager. Cart, favourite, replacement and review-like
 * work goes to injected handlers, and the auth-state and review-event subscriptions are kept
 * through addAction.
 */
package app.productdetail

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import events2.AnalyticsEventFactory
import analytics.navigation.NavigationType
import analytics.product.ScreenPurchased
import androidx.lifecycle.SavedStateHandle
import auth2.SessionProvider
import app.nav.BaseViewModel
import app.catalog.navigation.ReviewsScreen
import app.cart.ui.AddToCartClicked
import app.cart.ui.CartSimpleAction
import app.cart.ui.OutOfStockClicked
import app.cart4.RemoveFromCart
import app.delivery.DeliveryTypeInfoProvider
import app.enums.ProductDetailsMapper
import app.enums.ProductInfoItemUiModel
import app.events2.Action2
import app.events2.CombinedHandler
import app.events2.EventHandler
import extensions.goBack
import app.lambdas2.ErrorConsumer
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation4.ScreenRoute
import app.parcel.ProductDetailsScreenArguments
import app.processing2.ReviewEventPublisher
import app.product.effects.ProductEffectRouter
import app.product6.ProductsLoader
import app.productcollection.ProductCollectionScreenArguments
import app.reviews.ReviewLikeAction
import app.navigation2.AppRouter
import io.reactivex.rxjava3.core.Flowable
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.analytics.EventScreen
import productcard.action.FavoriteToggle
import schedulers.withSchedulers

class ProductDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val productCardActionProcessorDelegate: CombinedHandler,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val arguments: ProductDetailsScreenArguments,
    val getProductWithLinkedProductsUseCase: ProductsLoader,
    val checkAuthStateUseCase: SessionProvider,
    val productDetailsUiModelMapper: ProductDetailsMapper,
    val cartControllerActionProcessorDelegate: CombinedHandler,
    val productReplacementInteractionDelegate: CombinedHandler,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    reviewEventPublisher: ReviewEventPublisher,
    val reviewLikeActionProcessor: CombinedHandler
) : BaseViewModel(),
    EventHandler,
    Registrar<Effect>,
    LifecycleHolder<Any> {

    /**
     * Receives each effect sent through register or sendEffect and exposes the effects through
     * getComponent.
     */
    val effectDispatcher = ProductEffectRouter()

    /**
     * Starts from EmptyItem until a loaded state is dispatched; the reducers here return any state
     * that is not loaded unchanged.
     */
    val store = ReducerStore<Any>(EmptyItem)

    /** The product's view is tracked once, on the first load (ViewModelConsumer 2). */
    var isInitialized = true

    /** The mapper that ScreenStateMapper's product details case reads. */
    val productMapper: ProductDetailsMapper get() = productDetailsUiModelMapper

    /**
     * Auth state is observed first. Review events from the publisher go to handler branch 0, which
     * sends ReviewSent when an event equals ProcessingDone; errors go to ErrorConsumer 0.
     */
    init {
        observeAuthState()
        val reviewEvents = Flowable.fromPublisher(reviewEventPublisher)
        addAction(
            reviewEvents.withSchedulers().subscribe({ ProductDetailsHandler(this, 0)(it) }, ErrorConsumer(0))
        )
        // The injected processors are handed to addAction, as the subscriptions are.
        addAction(productCardActionProcessorDelegate)
        addAction(cartControllerActionProcessorDelegate)
        addAction(productReplacementInteractionDelegate)
        addAction(reviewLikeActionProcessor)
    }

    /**
     * Reducers passed here take a state and return the next one; the ones built in handle return a
     * state that is not loaded unchanged.
     */
    override fun addListener(reducer: (Any) -> Any) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        effectDispatcher.register(effect)
    }

    fun sendEffect(effect: Effect) = register(effect)

    override fun handle(screenAction: Action2) {
        // Actions that are not ProductDetailsAction2 are dropped silently.
        val action = screenAction as? ProductDetailsAction2 ?: return
        when (action) {
            is UnitEvent -> {
                // Hands the store a block that switches a loaded state to the reviews tab. The
                // product code, converted with toInt, is then tracked as a screen route.
                removeListener { ProductDetailsHandler(this, 5)(it) }
                AnalyticsManager.track(ScreenRoute(arguments.productCode.toInt()))
            }
            is OnShowMoreClicked -> removeListener { ProductDetailsHandler(this, 6)(it) }
            is OnInfoItemShowMoreClicked -> addListener { toggleInfoItem(it, action.infoItemKey) }
            is CartControllerAction -> removeListener { onCartControllerAction(it, action.cartControllerAction) }
            is ActionResultReady -> observeAuthState()
            is OnInfoItemClicked -> {
                val item = action.infoItem

                // Rows with neither a path nor a query do not navigate. Otherwise their path,
                // query and value open a bottom sheet that is not full screen and cannot be
                // cancelled.
                if (item.path != null || item.query != null) {
                    val screen = screenProvider.createDeliveryTypeScreen(
                        ProductCollectionScreenArguments(item.path, item.query, item.value)
                    )
                    navController.launch(screen, BottomSheet(fullScreen = false, isCancelable = false), false)
                }
            }
            is OpenFarmerInfo -> navController.handleDeepLink(action.link, false)
            is AdditionalOptionHasSelected -> addListener { selectOption(it, action.optionId) }
            is OnTabChanged -> addListener { loaded -> (loaded as? ProductDetailsLoaded)?.let { ProductDetailsLoaded(it.productDetails.copy(selectedTab = action.tab)) } ?: loaded }
            is OnReviewLikeClicked -> {
                // Tapping a like that is already selected sends null to clear it; otherwise it
                // sends true. The dislike branch below does the same with false, for example null
                // when the dislike is already selected.
                reviewLikeActionProcessor.handle(
                    ReviewLikeAction(
                        reviewId = action.item.reviewId,
                        like = if (action.item.likeButton?.isSelected == true) null else true,
                        productCode = arguments.productCode,
                        condition = arguments.condition
                    )
                )
            }
            is OnReviewDislikeClicked -> {
                reviewLikeActionProcessor.handle(
                    ReviewLikeAction(
                        reviewId = action.item.reviewId,
                        like = if (action.item.dislikeButton?.isSelected == true) null else false,
                        productCode = arguments.productCode,
                        condition = arguments.condition
                    )
                )
            }
            // The block opens the loaded product's markdown popup card, if it has one, and tracks
            // the tap either way.
            MarkdownInfoClicked -> removeListener { ProductDetailsHandler(this, 4)(it) }
            is OnButtonClicked -> when (action.buttonType) {
                ProductDetailsAction.CREATE_REVIEW -> {
                    // Tracks code 2 first. The current auth state then decides, in handler branch
                    // 1, whether the review form or the auth screen opens.
                    val productCode = arguments.productCode.toInt()
                    AnalyticsManager.track(ScreenPurchased(productCode, 2))

                    // Opening the review form needs the current auth state
                    addAction(
                        checkAuthStateUseCase().withSchedulers().subscribe({ ProductDetailsHandler(this, 1)(it) }, ErrorConsumer(1))
                    )
                }
                // Tracks code 6 before the reviews list opens on top of this screen, without
                // replacing it.
                ProductDetailsAction.SEE_ALL_REVIEWS -> {
                    val productCode = arguments.productCode.toInt()
                    AnalyticsManager.track(ScreenPurchased(productCode, 6))
                    navController.launch(
                        ReviewsScreen(arguments.productCode),
                        Navigation(replace = false),
                        false
                    )
                }
            }
            // A retry only tracks ScreenPurchased with code 6, the same code that seeing all
            // reviews uses.
            FlowRetry -> {
                val productCode = arguments.productCode.toInt()
                AnalyticsManager.track(ScreenPurchased(productCode, 6))
            }
            is NavigateToDuplicateProduct -> navController.launch(
                screenProvider.createCatalogScreen(ProductDetailsScreenArguments(arguments.productCode, action.condition, true)),
                Navigation(),
                false
            )
            // The header's favourite goes to the product card's processor, as a card's does.
            is FavoriteChanged -> productCardActionProcessorDelegate.handle(
                FavoriteToggle(action.product, EventScreen.PRODUCT_CARD, action.isFavorite)
            )
            // The categories block opens and closes in its holder.
            ToggleReviewsCategories -> Unit
            // Tracks a back navigation, with a flag for whether a condition was set, before
            // leaving the screen.
            ActionResultDone -> {
                AnalyticsManager.track(
                    AnalyticsEventFactory(
                        arguments.productCode,
                        arguments.condition != null,
                        NavigationType.NAVIGATION_BACK
                    )
                )
                navController.goBack()
            }
        }
    }

    /**
     * Hands the block to the store. The handler callbacks and onCartControllerAction passed here
     * return Unit and change state only through setState or the injected handlers.
     */
    override fun removeListener(block: (Any) -> Unit) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow {
        return effectDispatcher.getComponent()
    }

    /**
     * Exposes the store's state as LiveData.
     */
    override fun getLifecycle(): LiveData<Any> {
        return store.getLifecycle()
    }

    /** The info rows' "show more": the row under [key] opens or closes. */
    private fun toggleInfoItem(state: Any, key: String): Any {
        // A state that is not loaded is returned as it is.
        val loaded = state as? ProductDetailsLoaded ?: return state
        // Only rows whose key matches flip isExpanded, and other rows are kept unchanged. For keys
        // a and b with key b, only b toggles; duplicate keys would all flip, and a null info list
        // stays null.
        val info = loaded.productDetails.info?.map { if (it.key == key) ProductInfoItemUiModel(it.key, it.value, it.path, it.query, !it.isExpanded) else it }
        return ProductDetailsLoaded(loaded.productDetails.copy(info = info))
    }

    /** An additional option was chosen: it is the only one selected. */
    private fun selectOption(state: Any, optionId: Int?): Any {
        val loaded = state as? ProductDetailsLoaded ?: return state
        // Each option's isSelected becomes whether its code equals optionId. For example, codes 1,
        // 2 and 3 with id 2 give false, true and false, and an id that matches no code clears
        // every selection.
        val options = loaded.productDetails.additionalOptions?.map { it.copy(isSelected = it.code == optionId) }
        return ProductDetailsLoaded(loaded.productDetails.copy(additionalOptions = options))
    }

    /**
     * The cart controller's taps: add (with the chosen option), remove one step, or find a
     * replacement for a product out of stock; the others need nothing here.
     */
    private fun onCartControllerAction(state: Any, cartAction: app.cart.ui.CartStateControllerAction) {
        // Runs only on a loaded state; any other state leaves the cart untouched.
        val details = (state as? ProductDetailsLoaded)?.productDetails ?: return
        // Adding uses mapper branch 3, so when no option is selected the cart entry gets none.
        // Removal passes null as its second argument.
        when (cartAction) {
            is AddToCartClicked -> addToCart(details, ProductDetailsHandler(this, 3))
            CartSimpleAction.REMOVE -> cartControllerActionProcessorDelegate.handle(
                RemoveFromCart(details.product, null, details.cartEntryEventParams)
            )
            is OutOfStockClicked -> productReplacementInteractionDelegate.handle(cartAction)
            else -> Unit
        }
    }

    /**
     * Each call adds another subscription, at init and again on ActionResultReady. Results go to
     * ViewModelConsumer 0 and errors to ErrorConsumer 21.
     */
    fun observeAuthState() {
        addAction(
            checkAuthStateUseCase().withSchedulers().subscribe(
                ViewModelConsumer(this, 0),
                ErrorConsumer(21)
            )
        )
    }

    /**
     * Dispatches a whole new state to the store; callers build it from the loaded state they were
     * given.
     */
    fun setState(state: Any) {
        store.dispatchState(state)
    }
}
