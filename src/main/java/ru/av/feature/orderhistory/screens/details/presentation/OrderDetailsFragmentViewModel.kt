/*
 * Drives the order details screen: it loads an order together with its banners, delivery types and
 * support chat visibility, holds the screen's state, and turns user actions into navigation, cart
 * and favorites changes and one-off effects. Loading starts on resume and stops on pause through
 * the lifecycle observer registered in init. A reload also runs whenever the customer-in-store
 * publisher emits or the user retries. Online orders are refetched on a one-minute timer fed
 * through a subject, while offline and union orders are fetched once per load. Each combined
 * result goes through the mapper into the reducer store, whose LiveData the screen observes, and a
 * failure replaces the state with an error state.
 */
package ru.av.feature.orderhistory.screens.details.presentation

import analytics.AnalyticsManager
import analytics.AnalyticsTracker
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import orders.OfflineOrder
import orders.OnlineOrder
import orders.OrderDetailsArguments
import orders.UnionOrder
import app.content.LinkType
import app.promo.banner.BannerType
import app.promo.banner.Extra
import app.nav.BaseViewModel
import app.cart4.AddToCart
import app.cart4.RemoveFromCart
import chatstate.SupportChatStateCombiner
import combining.OrderDetailsDataCombiner
import config.AppConfigProvider
import customer.CustomerInStorePublisher
import deliverytype.DeliveryTypeRepository
import snackbar.ShowDeliverySnackBar
import details.GetOrderDetailsUseCase
import app.module.EffectFlow
import app.module.Effect
import app.module.Registrar
import app.effects2.ErrorHandler
import events.EventHandler
import events.EventHandlerDelegate
import app.rx.applySchedulers
import featuretoggle.IsFeatureToggleEnabledUseCase
import geo.GetOrderDeliveryGeoInfoUseCase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import logging.Logger
import mappers.OrderDetailsMapper
import model.AddToCartClicked
import model.CustomerInStoreClicked
import app.events4.CustomerInStoreEffect
import app.events4.ViewModelAction
import model.AddToFavoritesClicked
import app.promo.banner.BannerClicked
import app.events4.ContentState
import app.events4.ErrorState
import app.order.ui.ProductItem
import model.LinkClicked
import app.events4.LoadingState
import model.OfflineOrderClicked
import app.events4.OpenUrlEffect
import model.OrderDetailsAction
import model.OrderDetailsSimpleAction
import model.OrderDetailsState
import model.OrderInfoClicked
import model.OrderStatusClicked
import model.ProductAction
import model.ProductCardClicked
import model.ProductClicked
import model.RemoveFromCartClicked
import model.RemoveFromFavoritesClicked
import app.events4.ShowMessageEffect
import app.events4.SummaryExpandChanged
import navigation.Navigator
import orderinfo.OrderInfoArguments
import app.parcelable.OrderStatusScreenArgument
import analytics.params2.CartEntryEventParams
import placement.BannerArgs
import placement.BannerPlace
import productcard.action.CardClicked
import productcard.action.FavoriteToggle
import app.parcel2.CartEntryUiModel
import app.parcel.ProductDetailsScreenArguments
import app.profile.ProfileOption
import promo.GetBannersUseCase
import events2.AnalyticsEventFactory
import app.module.EffectObserver
import model.trackSupportChatClick
import app.product.effects.ProductEffectRouter
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import ru.av.vkusomania.R
import app.screen.provider.ScreenProvider
import snackbar.SnackbarBuilder
import app.store3.ReducerStore
import app.events2.ActionProcessor
import app.events2.Action2
import deliverydata.DeliveryTypeRepositoryImpl
import model.withSummaryExpanded
import model.withTheme
import store.StateHolder
import app.store.locator.StoreLocatorFragmentArguments
import supportchat.SupportChatLauncher
import support.chat.SupportChatUiListener
import theme.GetUserThemeUseCase
import features.FeatureToggle
import app.analytics.EventScreen
import app.webview.WebViewScreenArguments

/**
 * Acts as the action handler, action processor, state holder and lifecycle observer itself, and
 * hands effect registration to a ProductEffectRouter created with each instance, so every register
 * call below goes there.
 */
internal class OrderDetailsFragmentViewModel(
    savedStateHandle: SavedStateHandle,
    lifecycle: Lifecycle,
    context: Context,
    private val navController: Navigator,
    private val orderArguments: OrderDetailsArguments,
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase,
    private val getOrderDeliveryGeoInfoUseCase: GetOrderDeliveryGeoInfoUseCase,
    private val orderDetailsMapper: OrderDetailsMapper,
    val errorHandler: ErrorHandler,
    private val screenProvider: ScreenProvider,
    getUserThemeUseCase: GetUserThemeUseCase,
    private val getBannersUseCase: GetBannersUseCase,
    private val cartActionProcessorDelegate: EventHandlerDelegate,
    private val productCardActionProcessor: EventHandlerDelegate,
    private val customerInStorePublisher: CustomerInStorePublisher,
    private val deliveryTypeRepository: DeliveryTypeRepository,
    private val rootTransportEffectSource: EffectFlow,
    internal val supportChatLauncher: SupportChatLauncher,
    private val supportChatListener: SupportChatUiListener,
    private val appConfigProvider: AppConfigProvider,
    internal val isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase,
) : BaseViewModel(), EventHandler<OrderDetailsAction>, ActionProcessor, Registrar<Effect> by ProductEffectRouter(),
    StateHolder<OrderDetailsState>, LifecycleObserver {

    /**
     * Starts in LoadingState with 0 and null, the same two values that onLoadError carries over
     * from the current state into ErrorState, so the screen shows loading until the first combined
     * result or an error arrives.
     */
    private val stateStore = ReducerStore<OrderDetailsState>(LoadingState(0, null))

    /**
     * Assigned on every loadData; it is lateinit, so it can only be read after the first load,
     * which is why loadData checks isInitialized.
     */
    private lateinit var loadDataDisposable: Disposable
    /**
     * Set only for online orders and left null for offline and union ones, hence the ?. on pause.
     */
    private var pollingDisposable: Disposable? = null

    /**
     * Carries the timer's ticks to the online order fetch; as a field it outlives each load, and
     * as a BehaviorSubject it hands its latest tick to a new subscriber at once.
     */
    private val orderStateSubject: BehaviorSubject<Long> = BehaviorSubject.create()

    init {
        // The color and message are resolved here from the context, which is used only during init
        // and is not kept as a field.
        val color = ContextCompat.getColor(context, R.color.accent_primary)
        val paymentSuccessMessage =
            context.getString(R.string.order_details_payment_success_snackbar_scheme, orderArguments.orderNumber)

        // Registering makes the ON_PAUSE and ON_RESUME methods below run; an observer added to an
        // already resumed lifecycle is brought up to that state and so gets ON_RESUME right away.
        lifecycle.addObserver(this)

        // Each theme emission is folded into the current state through updateState, and errors are
        // only logged.
        getUserThemeUseCase().applySchedulers()
            .subscribe({ theme -> updateState { state -> state.withTheme(theme) } }, { Logger.e(it) })
            .trackDisposable()

        // The two delegates are handed to trackDisposable together with this view model's own
        // subscriptions.
        cartActionProcessorDelegate.trackDisposable()
        productCardActionProcessor.trackDisposable()

        // Each emission from the customer-in-store publisher restarts loading, so the screen
        // reloads after the in-store notice; the emitted value itself is ignored.
        Flowable.fromPublisher(customerInStorePublisher)
            .applySchedulers()
            .subscribe({ loadData() }, { Logger.e(it) })
            .trackDisposable()

        // The payment snackbar is registered only for online orders whose arguments ask for it,
        // once each time the view model is created.
        if (orderArguments is OnlineOrder && orderArguments.shouldShowOrderPaidSnackbar)
            register(
                ShowMessageEffect(
                    SnackbarBuilder().apply {
                        icon = R.drawable.ic_16_checkmark
                        iconColor = color
                        message = paymentSuccessMessage
                    }.build()
                )
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun disposeDataPolling() {
        // Both the combined load and the online polling timer are stopped, so nothing is fetched
        // while the screen is paused.
        loadDataDisposable.dispose()
        pollingDisposable?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun loadData() {
        // On the first resume the load disposable is not yet assigned and reading it would throw,
        // so the old subscriptions are disposed only on later calls, such as a retry or a
        // customer-in-store reload.
        if (::loadDataDisposable.isInitialized) {
            disposeDataPolling()
        }

        // Banners are requested for the orders placement of this order number and turned into a
        // Flowable so that combineLatest can take them.
        val bannersObservable =
            getBannersUseCase(BannerArgs(BannerPlace.ORDERS, orderArguments.orderNumber)).toFlowable()

        // Only online orders go through the timer and then the delivery geo info step; offline and
        // union orders use the details use case's result as it is.
        val mainDataObservable = when (orderArguments) {
            is OnlineOrder -> {
                // polls the online order once a minute
                pollingDisposable = Flowable.interval(0L, 1L, TimeUnit.MINUTES, Schedulers.computation())
                    .subscribe({ orderStateSubject.onNext(it) }, { Logger.e(it) })
                    .also { it.trackDisposable() }

                // Each tick maps to a fresh details request, starting with tick 0 at once and then
                // one per minute, and the geo info step enriches each result; LATEST keeps only
                // the newest tick if the requests fall behind.
                orderStateSubject.toFlowable(BackpressureStrategy.LATEST)
                    .flatMap(
                        { getOrderDetailsUseCase(orderArguments.orderId) },
                        false,
                        Flowable.bufferSize(),
                        Flowable.bufferSize(),
                    )
                    .flatMap(
                        { details -> getOrderDeliveryGeoInfoUseCase(details) },
                        false,
                        Flowable.bufferSize(),
                        Flowable.bufferSize()
                    )
            }

            is OfflineOrder -> getOrderDetailsUseCase(orderArguments.orderId)
            is UnionOrder -> getOrderDetailsUseCase(orderArguments.orderId)
        }

        // Delivery types are read from the local data source of the repository implementation
        // rather than through the repository interface.
        val deliveryTypeRepositoryObservable = (deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource.deliveryTypes
        val supportChatVisibilityObservable = getSupportChatVisibilityUseCase()

        // combineLatest emits nothing until all four sources have emitted once. After that, any
        // new emission, such as each minute's order refresh, rebuilds the combined data and maps
        // it to a new state. An error from any source ends the whole load and goes to onLoadError,
        // and only a resume, a retry or an in-store reload starts it again.
        loadDataDisposable = Flowable.combineLatest(
            bannersObservable,
            mainDataObservable,
            deliveryTypeRepositoryObservable,
            supportChatVisibilityObservable,
            OrderDetailsDataCombiner
        )
            .map(orderDetailsMapper::map)
            .applySchedulers()
            .subscribe(
                this::setState,
                this::onLoadError
            )
    }

    /**
     * Chat visibility follows both the support chat feature toggle and the listener's chat state;
     * distinctUntilChanged drops repeated chat states, so an unchanged chat does not rebuild the
     * screen.
     */
    private fun getSupportChatVisibilityUseCase() = Flowable.combineLatest(
        isFeatureToggleEnabledUseCase(FeatureToggle.SUPPORT_CHAT).toFlowable(),
        supportChatListener.chatState.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged(),
        SupportChatStateCombiner
    )

    private fun onLoadError(error: Throwable) {
        // The error state keeps the current state's count and enabled value, and the error is
        // passed to the error handler after the state is set.
        withState { state -> setState(ErrorState(state.count, state.isEnabled)) }
        errorHandler.handle(error)
    }

    override fun handle(action: OrderDetailsAction) {
        when (action) {
            OrderDetailsSimpleAction.BACK -> navController.navigateBack(false)
            // Retry reruns the whole load, disposing the failed subscriptions first.
            OrderDetailsSimpleAction.RETRY -> loadData()
            // The click is tracked against the current state first, and then the chat is launched
            // with that same state.
            OrderDetailsSimpleAction.SUPPORT_CHAT_CLICKED -> {
                withState(OrderDetailsState::trackSupportChatClick)
                withState { state -> openSupportChat(state) }
            }

            is SummaryExpandChanged -> {
                val isExpanded = action.expanded
                withState { state -> onSummaryExpandChanged(state, isExpanded) }
            }

            is ProductAction -> when (action) {
                is AddToCartClicked -> addToCart(action.item)
                is RemoveFromCartClicked -> {
                    // Removal uses the same fixed order history event params as addToCart.
                    val product = action.item.product
                    val eventParams =
                        CartEntryEventParams(-1, null, EventScreen.ORDER_HISTORY.value, "OrderHistory", "undefined")
                    cartActionProcessorDelegate.handle(RemoveFromCart(product, null, eventParams))
                }

                is AddToFavoritesClicked -> productCardActionProcessor.handle(
                    FavoriteToggle(action.item.product, EventScreen.ORDER_HISTORY, true)
                )

                is RemoveFromFavoritesClicked -> productCardActionProcessor.handle(
                    FavoriteToggle(action.item.product, EventScreen.ORDER_HISTORY, false)
                )

                is ProductClicked -> {
                    val item = action.item
                    // With no delivery type chosen, the click shows a snackbar carrying the
                    // product's alcohol flag and code instead of opening the product, and it goes
                    // through the root effect source, not this view model's register.
                    if (item.isDeliveryNotSet) {
                        // the delivery type has to be chosen before the product can be added
                        val snackbar = SnackbarBuilder().apply {
                            titleRes = R.string.snackbar_add_to_cart_choose_delivery_title
                            duration = 5
                            isDismissible = true
                            backgroundColorRes = R.color.lime
                            buttonTextRes = R.string.snackbar_add_to_cart_choose_delivery_button
                        }.build()
                        val product = item.product
                        (rootTransportEffectSource as EffectObserver).sendEffect(
                            ShowDeliverySnackBar(snackbar, product.isAlcohol, product.code)
                        )
                    } else {
                        // Otherwise the product details open in a bottom sheet built from the
                        // item's code.
                        val arguments = ProductDetailsScreenArguments(item.code)
                        navController.launch(
                            screenProvider.createCatalogScreen(arguments),
                            BottomSheet(null, false, true),
                            false,
                        )
                    }
                }

                is ProductCardClicked -> {
                    // Card clicks pass the item's own event params to the product card processor,
                    // unlike the cart actions above, which use fixed ones.
                    val item = action.item
                    productCardActionProcessor.handle(
                        CardClicked(item.product, EventScreen.ORDER_HISTORY, null, item.cartEntryEventParams, false)
                    )
                }
            }

            // Repeating the order puts each of its products into the cart, as a product row's add button does.
            OrderDetailsSimpleAction.REPEAT_ORDER -> withState(ViewModelAction(this, 0))

            OrderDetailsSimpleAction.OPEN_STORE_LOCATOR -> {
                // An analytics event is tracked before the store locator opens over root
                // navigation.
                AnalyticsTracker.track(AnalyticsEventFactory(28))
                navController.launch(
                    screenProvider.createTertiaryScreen(StoreLocatorFragmentArguments(null)),
                    RootNavigation(false),
                    false,
                )
            }

            is OfflineOrderClicked -> withState { showOfflineOrderScreen() }
            // "I'm in the store": the store is told, then the block says whether it was (ViewModelAction's kinds 2 and 1).
            is CustomerInStoreClicked -> customerInStorePublisher.send(action.orderCode).applySchedulers().subscribe(
                { withState(ViewModelAction(this, 2)); register(CustomerInStoreEffect) },
                { withState(ViewModelAction(this, 1)) },
            ).trackDisposable()
            is LinkClicked -> register(OpenUrlEffect(action.url))
            is OrderStatusClicked -> {
                // The status screen gets only the order id, and its other two arguments are null.
                val args = OrderStatusScreenArgument(action.orderId, null, null)
                val screen = screenProvider.createCartScreen(args)
                navController.launch(screen, RootNavigation(false), false)
            }

            is BannerClicked -> {
                val banner = action.uiModel
                // Big banners do nothing on click; Extra banners follow their link only when it is
                // present and is either a deep link or a hyperlink.
                when (banner.bannerType) {
                    BannerType.Big -> Unit
                    is Extra -> {
                        val link = banner.link
                        when (banner.linkType) {
                            LinkType.DEEP_LINK -> link?.let { navController.handleDeepLink(it, false) }
                            LinkType.HYPER_LINK -> link?.let { register(OpenUrlEffect(it)) }
                            else -> Unit
                        }
                    }
                }
            }

            is OrderInfoClicked -> {
                // Of the arguments built here, only the id, number and date reach the screen
                // factory; the items count and the flag are not passed on.
                val info = action.info
                val arguments = OrderInfoArguments(info.orderId, info.date, info.orderNumber, info.itemsCount, true)
                navController.launch(
                    screenProvider.createOrderHistoryDetailScreen(arguments.orderId, arguments.orderNumber, arguments.date),
                    BottomSheet(null, false, true),
                    false,
                )
            }
        }
    }

    private fun openSupportChat(state: OrderDetailsState) {
        supportChatLauncher.launch(state)
    }

    private fun onSummaryExpandChanged(state: OrderDetailsState, isExpanded: Boolean) {
        setState(state.withSummaryExpanded(isExpanded))
    }

    internal fun showOfflineOrderScreen() {
        // The offline order page URL comes from the app config and opens in a web view screen, and
        // the analytics event is tracked after the launch.
        val url = appConfigProvider.offlineOrderUrl
        navController.launch(
            screenProvider.createFamilySettingsScreen(WebViewScreenArguments(url = url)),
            Navigation(false, false),
            false,
        )

        AnalyticsManager.track(
            AnalyticsEventFactory(ProfileOption.OFFLINE_ORDER)
        )
    }

    fun addToCart(item: CartEntryUiModel) {
        val product = item.product
        // The event params are the same for every add from this screen, whichever product is
        // added.
        val eventParams = CartEntryEventParams(-1, null, EventScreen.ORDER_HISTORY.value, "OrderHistory", "undefined")
        cartActionProcessorDelegate.handle(
            AddToCart(product, null, eventParams, null, null, false, false)
        )
    }

    /**
     * Repeating the order puts [item]'s ordered quantity (its product's in-cart quantity) into the cart: the add puts one
     * step on top of the quantity it is handed, so it is handed the ordered quantity less a step.
     */
    fun repeatInCart(item: CartEntryUiModel) {
        val product = item.product
        // maxOf keeps the quantity handed on from going below zero: with inCartQuantity 4 and
        // minStep 2 it hands 2, and with inCartQuantity 1 and minStep 2 it would get -1, so it
        // hands 0.
        val ordered = product.updateThresholdInCartQuantity(maxOf(0, product.inCartQuantity - product.minStep), "", product.condition)
        val eventParams = CartEntryEventParams(-1, null, EventScreen.ORDER_HISTORY.value, "OrderHistory", "undefined")
        cartActionProcessorDelegate.handle(AddToCart(ordered, null, eventParams, null, null, false, false))
    }

    override fun getStateData(): LiveData<OrderDetailsState> {
        // The screen observes this LiveData from the store, and setState dispatches into the same
        // store.
        return stateStore.lifecycle
    }

    fun setState(state: OrderDetailsState) {
        stateStore.dispatchState(state)
    }

    override fun updateState(reducer: (OrderDetailsState) -> OrderDetailsState) {
        stateStore.addListener(reducer)
    }

    override fun withState(block: (OrderDetailsState) -> Unit) {
        stateStore.removeListener(block)
    }
}
