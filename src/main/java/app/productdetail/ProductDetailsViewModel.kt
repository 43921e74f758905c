package app.productdetail

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import events2.AnalyticsEventFactory
import analytics.navigation.NavigationType
import analytics.product.ScreenPurchased
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import auth2.SessionProvider
import app.base.BaseViewModel2
import app.catalog.navigation.ReviewsScreen
import app.delivery.DeliveryTypeInfoProvider
import app.effects.EffectDispatcher
import app.enums.ProductAnalyticsParamsMapper
import app.enums.ProductDetailsMapperDependencies
import app.events2.CombinedHandler
import events.EventHandler
import app.extensions.applyFlowableSchedulers
import app.rx.applySchedulers
import app.extensions.back
import app.extensions.navigateTo
import app.lambdas2.DispatchLambda
import app.lambdas2.ErrorConsumer
import app.module.EffectFlow
import app.module.EffectHolder
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation4.ScreenRoute
import app.options.mapping.AdditionalOptionMapper
import app.parcel.ProductDetailsScreenArguments
import app.processing2.ReviewEventPublisher
import app.product6.ProductsLoader
import app.productcollection.ProductCollectionScreenArguments
import app.reviews.ReviewLikeAction
import app.navigation2.AppRouter
import app.rx.Flowable
import app.rx.subscribe.subscribeSingle
import app.rx.subscribe.subscribeStream
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore

/**
 * Product details screen: state lives in a reducer store, one-off effects go through
 * effectDispatcher, and subscriptions and delegates are registered with addActions.
 */
class ProductDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    productCardActionProcessorDelegate: CombinedHandler,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val arguments: ProductDetailsScreenArguments,
    val getProductWithLinkedProductsUseCase: ProductsLoader,
    val checkAuthStateUseCase: SessionProvider,
    val productDetailsUiModelMapper: ProductDetailsMapperDependencies,
    val cartControllerActionProcessorDelegate: CombinedHandler,
    val productReplacementInteractionDelegate: CombinedHandler,
    val productAnalyticsParamsMapper: ProductAnalyticsParamsMapper,
    val additionalOptionUiModelToAdditionalOptionMapper: AdditionalOptionMapper,
    val observeSelectedDeliveryTypeUseCase: DeliveryTypeInfoProvider,
    reviewEventPublisher: ReviewEventPublisher,
    val reviewLikeActionProcessor: CombinedHandler
) : BaseViewModel2(),
    EventHandler<ProductDetailsAction2>,
    EffectHolder<ProductDetailsEffect>,
    LifecycleHolder<ProductDetailsState> {

    val effectDispatcher = EffectDispatcher()

    val store = ReducerStore(ProductDetailsLoading)

    var isFirstLoad = true

    /**
     * Auth state is observed from construction; ActionResultReady calls observeAuthState again,
     * which adds another subscription each time.
     */
    init {
        observeAuthState()
        // Review events go to handler branch 0, which sends ProductTagsUiModel as an effect when
        // processing is done.
        val reviewEvents = Flowable.fromPublisher(reviewEventPublisher)
        addActions(
            reviewEvents.applyFlowableSchedulers().subscribeStream(
                onError = ProductDetailsErrorHandler(0),
                onNext = ProductDetailsHandler(this, 0)
            )
        )
        addActions(productCardActionProcessorDelegate)
        addActions(cartControllerActionProcessorDelegate)
        addActions(productReplacementInteractionDelegate)
        addActions(reviewLikeActionProcessor)
    }

    override fun addListener(reducer: Function1<*, *>) {
        store.addListener(reducer)
    }

    override fun sendEffect(effect: ProductDetailsEffect) {
        effectDispatcher.sendEffect(effect)
    }

    override fun handle(action: ProductDetailsAction2) {
        when (action) {
            is UnitEvent -> {
                // Branch 5 switches a loaded state to the reviews tab; the screen event is tracked
                // even when the state is not loaded.
                removeListener(ProductDetailsHandler(this, 5))
                AnalyticsManager.track(ScreenRoute(arguments.productCode.toInt()))
            }
            is OnShowMoreClicked -> removeListener(ProductDetailsHandler(this, 6))
            is OnInfoItemShowMoreClicked -> removeListener(DispatchLambda(22, this, action.infoItemKey))
            is CartControllerAction -> removeListener(DispatchLambda(19, action.cartControllerAction, this))
            is ActionResultReady -> observeAuthState()
            is OnInfoItemClicked -> {
                val item = action.infoItem

                // Only items with a path or a query open a collection sheet; other clicks do
                // nothing.
                if (item.path != null || item.query != null) {
                    val screen = screenProvider.createProductCollectionScreen(
                        ProductCollectionScreenArguments(item.path, item.query, item.value, null, null, null, 120)
                    )
                    navController.launch(screen, BottomSheet(false, false, null, 15), false)
                }
            }
            is OpenFarmerInfo -> navController.navigateTo(action.link)
            is AdditionalOptionHasSelected -> removeListener(DispatchLambda(18, action, this))
            is OnTabChanged -> removeListener(DispatchLambda(21, action.tab, this))
            is OnReviewLikeClicked -> {
                // Tapping a like that is already selected sends null, clearing the vote; otherwise
                // it sends true.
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
                // Same toggle for dislike: an already selected dislike sends null, otherwise
                // false.
                reviewLikeActionProcessor.handle(
                    ReviewLikeAction(
                        reviewId = action.item.reviewId,
                        like = if (action.item.dislikeButton?.isSelected == true) null else false,
                        productCode = arguments.productCode,
                        condition = arguments.condition
                    )
                )
            }
            // Branch 4 shows the markdown popup card, if present, and tracks analytics.
            ReviewsTabScrolledToEnds -> removeListener(ProductDetailsHandler(this, 4))
            is OnButtonClicked -> when (action.buttonType) {
                ProductDetailsAction.CREATE_REVIEW -> {
                    // Tracked before auth is checked, so it fires even when the user is sent to
                    // sign in.
                    val productCode = arguments.productCode.toInt()
                    AnalyticsManager.track(ScreenPurchased(productCode, 2))

                    // Opening the review form needs the current auth state
                    addActions(
                        checkAuthStateUseCase.userFlow.applySchedulers().subscribeSingle(
                            ProductDetailsErrorHandler(1),
                            ProductDetailsHandler(this, 1)
                        )
                    )
                }
                ProductDetailsAction.SEE_ALL_REVIEWS -> {
                    val productCode = arguments.productCode.toInt()
                    AnalyticsManager.track(ScreenPurchased(productCode, 6))
                    navController.launch(
                        ReviewsScreen(arguments.productCode),
                        Navigation(null, true, true, 21),
                        false
                    )
                }
            }
            FlowRetry -> {
                val productCode = arguments.productCode.toInt()
                AnalyticsManager.track(ScreenPurchased(productCode, 6))
            }
            is NavigateToDuplicateProduct -> removeListener(DispatchLambda(20, this, action))
            // Tracks a back navigation, flagging whether a condition was given, before leaving the
            // screen.
            ActionResultDone -> {
                AnalyticsManager.track(
                    AnalyticsEventFactory(
                        arguments.productCode,
                        arguments.condition != null,
                        NavigationType.NAVIGATION_BACK
                    )
                )
                navController.back()
            }
        }
    }

    override fun removeListener(block: Function1<*, *>) {
        store.removeListener(block)
    }

    override fun effects(): EffectFlow<ProductDetailsEffect> {
        return effectDispatcher.effects()
    }

    override fun getLifecycle(): LiveData<ProductDetailsState> {
        return store.stateContainer.stateData
    }

    /**
     * Auth updates go to ViewModelConsumer 0 and errors to ErrorConsumer 21.
     */
    fun observeAuthState() {
        addActions(
            checkAuthStateUseCase.userFlow.applySchedulers().subscribe(
                ViewModelConsumer(this, 0),
                ErrorConsumer(21)
            )
        )
    }

    fun setState(state: ProductDetailsState) {
        store.dispatchState(state)
    }
}
