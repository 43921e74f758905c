/*
 * Holds the main screen's tab state in a reducer store. The constructor subscribes to several Rx
 * streams that keep this state current: cart with unpaid orders, profile, active order with
 * support chat, and the tutorial trigger. Each result becomes a reducer passed to addListener,
 * which the store applies to the previous state; views read the result through getLifecycle or
 * badgeState. Tab changes arrive through handle as MainAction values. navigateToTab records the
 * tab in state, navigates to that tab's screen and tracks its analytics route. Construction
 * already opens FEED, so the first navigation happens before any action is handled.
 */
package app.mainscreen

import androidx.lifecycle.LiveData
import android.content.Context

import androidx.lifecycle.SavedStateHandle

import carttab.state.MainTab

import app.cart.usecase.CartRepositoryHolder
import app.cart.usecase.CartUseCase
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.checkout.DeliveryInfoUseCase
import app.checkout.state.MappingFunctions
import app.error3.Logger2
import events.EventHandler
import features.FeatureToggle
import featuretoggle.IsFeatureToggleEnabledUseCase
import app.feature.UserPointsWithToggleUseCase
import app.bravovan.LoyaltyFeedScreen
import app.more.MoreScreen
import app.nav.BaseViewModel
import app.navigation.navigate
import app.navigation4.ScreenRoute
import app.orders.OrderHistoryRepositoryImpl
import app.orders.UnpaidOrderRepositoryImpl
import app.processors.BhEventProcessorAdapter
import app.rx.applyCompletableSchedulers
import app.rx.applySchedulers
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import analytics.AnalyticsManager
import analytics.params2.Route
import auth2.ProfileProvider
import app.categorylist.CategoryListScreenArguments
import feed.FeedScreen
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.subscribeBy
import mapping.PunchCostTagMapper
import navigation.screen.CartScreen
import navigation2.TabReselected
import navigation2.TabSelected
import orderdetail.OrderHistoryHolder
import support.chat.SupportChatUiListener

internal class MainViewModel(
    savedStateHandle: SavedStateHandle,
    tutorialAppearanceEventPublisher: BhEventProcessorAdapter,
    private val context: Context,
    getCartUseCase: CartUseCase,
    observeUnpaidOrderUseCase: UnpaidOrderStream,
    recalculateCartUseCase: CartRepositoryHolder,
    private val getDeliveryInfoUseCase: DeliveryInfoUseCase,
    hasActiveOrderUseCase: OrderHistoryHolder,
    authStateUseCase: ProfileProvider,
    observeUserPointsWithToggleUseCase: UserPointsWithToggleUseCase,
    requestUnpaidOrderUseCase: UnpaidOrderRepositoryHolder,
    private val navigator: Marker,
    private val screenProvider: ScreenProvider,
    private val menuItemToMainTabMapper: PunchCostTagMapper,
    supportChatListener: SupportChatUiListener,
    isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) : BaseViewModel(), EventHandler<MainAction>, LifecycleHolder<MainFragmentState> {

    companion object {
        /**
         * Tab the constructor opens, without replace, right after setting up its subscriptions.
         */
        val defaultTab = MainTab.FEED
    }

    /**
     * Starts from a default MainFragmentState, and every change goes through addListener reducers
     * that copy the previous state.
     */
    private val store = ReducerStore(MainFragmentState())

    init {
        AnalyticsManager.track(ScreenRoute(Route.MAIN))

        // Runs again whenever either the cart or the unpaid orders emit, rebuilding both the cart
        // tab and the unpaid count from the latest pair. The state update happens inside the
        // combiner itself, so the combined items carry no further data.
        addAction(
            Flowables.combineLatest(
                getCartUseCase.observeCart(),
                observeUnpaidOrderUseCase.getUnpaidOrders().map { it as Any }
            ) { cart, unpaidOrder ->
                addListener { state ->
                    state.copy(
                        cartTab = MappingFunctions.buildCartState(cart, unpaidOrder),
                        unpaidOrders = MappingFunctions.countUnpaidOrders(unpaidOrder)
                    )
                }
            }
                .applySchedulers()
                .subscribeBy(onError = Logger2::e)
        )

        // distinctUntilChanged skips repeated equal profile states. switchMapSingle drops a
        // pending delivery-info request when a new profile arrives. The profile state is set only
        // after the delivery request succeeds, and the delivery info itself is not stored.
        addAction(
            authStateUseCase.getProfile().distinctUntilChanged()
                .applySchedulers()
                .switchMapSingle { authState: auth2.UserState ->
                    getDeliveryInfoUseCase.getDeliveryInfo().doOnSuccess {
                        addListener { state ->
                            state.copy(profileState = TextMappingFunctions.buildProfileState(authState, context))
                        }
                    }
                }
                .subscribeBy(onError = Logger2::e)
        )

        // Reads the active-order flag straight from the order history cache. The cast throws
        // ClassCastException if the repository is any other implementation.
        val hasActiveOrder: Flowable<Boolean> = (hasActiveOrderUseCase.repository as OrderHistoryRepositoryImpl).cache.hasActiveOrder
        // Combines the active order, the support chat toggle and the unread count; chatState is
        // converted with LATEST backpressure, so only the newest count survives when downstream
        // lags. The subscriber destructures the triple by position, so its names stand for
        // hasOrder, isEnabled and unread, in that order.
        addAction(
            Flowables.combineLatest(
                hasActiveOrder,
                isFeatureToggleEnabledUseCase(FeatureToggle.SUPPORT_CHAT_PROFILE).toFlowable(),
                supportChatListener.chatState.toFlowable(BackpressureStrategy.LATEST)
            ) { hasOrder: Boolean, isEnabled: Boolean, unread: Int -> Triple(hasOrder, isEnabled, unread) }
                .applySchedulers()
                .subscribe(
                    { (orderCount, hasOrders, profile) ->
                        addListener(SupportChatStateUpdate(orderCount, hasOrders, profile))
                    },
                    Logger2::e
                )
        )

        // Open the default tab on start
        navigateToTab(defaultTab, false)

        // The toggle is turned into a Flowable. When it is off, the points stream is replaced by a
        // single 0, so analytics still receive one value.
        val isBonusLiveUpdatesEnabled = observeUserPointsWithToggleUseCase
            .isFeatureToggleEnabledUseCase(FeatureToggle.BONUS_LIVE_UPDATES)
            .toFlowable()
        addAction(
            isBonusLiveUpdatesEnabled
                .flatMap { isEnabled: Boolean ->
                    if (isEnabled) observeUserPointsWithToggleUseCase.observePoints() else Flowable.just(0)
                }
                .applySchedulers()
                .subscribeBy(
                    onError = Logger2::e,
                    onNext = { points: Int -> AnalyticsManager.updateUserPoints(points) }
                )
        )

        // Requests unpaid orders only for the side effect; ignoreElement discards the result and
        // only errors are logged. The cast fails like the order history one for other
        // implementations.
        addAction(
            (requestUnpaidOrderUseCase.repository as UnpaidOrderRepositoryImpl).requestUnpaidOrder()
                .ignoreElement()
                .applyCompletableSchedulers()
                .subscribeBy(onError = Logger2::e)
        )

        // Every event from the publisher, whatever its content, sets isTutorialVisible to true;
        // nothing in this class sets it back to false.
        addAction(
            Flowable.fromPublisher<Any>(tutorialAppearanceEventPublisher)
                .applySchedulers()
                .subscribe(
                    { addListener { state -> state.copy(isTutorialVisible = true) } },
                    Logger2::e
                )
        )

    }

    /**
     * Delegates to handleAction, which module code can also call directly.
     */
    override fun handle(action: MainAction) {
        handleAction(action)
    }

    /**
     * Exposes the store's LiveData; badgeState returns this same object.
     */
    override fun getLifecycle(): LiveData<MainFragmentState> {
        return store.getLifecycle()
    }

    /** The state as the bottom bar's badges read it (the unpaid orders on More). */
    val badgeState: LiveData<MainFragmentState> get() = getLifecycle()
    override fun addListener(reducer: (MainFragmentState) -> MainFragmentState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (MainFragmentState) -> Unit) {
        store.removeListener(block)
    }

    /**
     * A selected tab navigates without replace, a reselected one with replace. NavigationComplete
     * only syncs currentTab to the tab whose actionId matches the route, so an unknown route
     * leaves state unchanged.
     */
    internal fun handleAction(action: MainAction) {
        when (action) {
            is BottomAction -> when (action.action) {
                is TabSelected -> navigateToTab(
                    menuItemToMainTabMapper(action.action.menuItem),
                    false
                )
                is TabReselected -> navigateToTab(
                    menuItemToMainTabMapper(action.action.menuItem),
                    true
                )
            }
            is NavigationComplete -> {
                val newTab = MainTab.values().find { it.actionId == action.currentRouteId }
                newTab?.let { tab -> addListener { state -> state.copy(currentTab = tab) } }
            }
        }
    }

    /**
     * The state is updated before navigating, so currentTab shows the requested tab at once, and a
     * later NavigationComplete can still overwrite it. For example, CATALOG builds a category list
     * marked as the main product list and tracks Route.CATALOG.
     */
    private fun navigateToTab(tab: MainTab, isReplace: Boolean) {
        addListener { state -> state.copy(currentTab = tab) }
        val screen = when (tab) {
            MainTab.FEED -> FeedScreen()
            MainTab.CATALOG -> screenProvider.createCategoryListScreen(CategoryListScreenArguments(isMainListOfProducts = true))
            MainTab.CART -> CartScreen()
            MainTab.PROFILE -> LoyaltyFeedScreen()
            MainTab.MORE -> MoreScreen()
        }
        // isReplace becomes the navigation option's replace flag, true only for a reselected tab.
        navigator.navigate(screen, { replace = isReplace })
        val route = when (tab) {
            MainTab.FEED -> Route.MAIN
            MainTab.CATALOG -> Route.CATALOG
            MainTab.CART -> Route.CART
            MainTab.PROFILE -> Route.LOYALTY
            MainTab.MORE -> Route.MORE
        }
        AnalyticsManager.track(ScreenRoute(route))
    }
}
