/*
 * Drives a paged order-history tab: `handle` either turns UI actions into paging commands on a
 * relay or opens other screens, and it also logs an analytics event for order clicks.
 * `subscribePages`, started from init, gives the history use case the relay stream, prefixed with
 * an initial load, together with the tab's list type. It maps each paged result to tab state and
 * installs that state in the reducer store that `getLifecycle` exposes. Each emission of the
 * customer-in-store publisher pushes a refresh onto the same relay.
 */
package app.events6

import app.orderlist.OrdersListToOrdersUiListMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import analytics.AnalyticsManager
import app.analytics.events.OpenOrderDetailsEvent
import app.categorylist.CategoryListScreenArguments
import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.navigation2.BottomSheet
import app.navigation2.Navigation as ForwardNavigation
import app.navigation2.TabNavigation
import orders.OrderListTabArguments
import order.selvodor.CustomerInStoreScreenArguments
import app.order.model.OnlineOrder
import app.order.OrderStatus
import app.order.isOnlinePayment
import app.orderlist.OrderListType
import app.pagedstate.PagedStateMapper
import app.paging.LoadInitial
import app.paging.LoadNextPage
import app.paging.PagingState
import app.paging.PagingParams
import app.paging.Refresh
import app.navigation2.AppRouter
import app.rx.applySchedulers
import app.rx.subscriber.LambdaSubscriber
import app.screen.provider.ScreenProvider
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.usecase.GetOrdersHistoryUseCase

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.processors.PublishProcessor

class OrdersTabViewModel(
    savedStateHandle: SavedStateHandle,
    private val tabArgs: OrderListTabArguments,
    private val navController: AppRouter,
    private val screenProvider: ScreenProvider,
    private val getOrdersHistoryUseCase: GetOrdersHistoryUseCase,
    private val ordersListToOrdersUiListMapper: OrdersListToOrdersUiListMapper,
    private val pagedDataStateToOrdersListTabFragmentStateMapper: PagedStateMapper,
    customerInStorePublisher: PublishProcessor<*>
): BaseViewModel(), EventHandler, LifecycleHolder<OrdersTabState> {

    /**
     * Each mapped page state replaces the store's state whole, because the reducer passed in
     * ignores the previous value.
     */
    private val stateStore = ReducerStore(OrdersTabState.INITIAL)
    /**
     * A PublishRelay keeps no items, so commands accepted before `subscribePages` subscribes are
     * dropped.
     */
    private val actionRelay = PublishRelay.create<PagingState>()
    /**
     * Both the first load and every refresh use this one instance, so a refresh restarts from the
     * same parameters as the initial load.
     */
    private val initialParams = PagingParams()
    private var params: PagingParams? = null
    private var subscriber: LambdaSubscriber? = null

    init {
        // This runs before the publisher subscription below, so the relay already has a downstream
        // when that subscription pushes a Refresh.
        subscribePages()
        // Reload the list whenever the customer-in-store publisher emits
        addAction(
            Observable.fromPublisher(customerInStorePublisher)
                .applySchedulers()
                .subscribe(
                    { actionRelay.accept(Refresh(initialParams)) },
                    { error -> error.printStackTrace() },
                    {}
                )
        )
    }

    override fun addListener(reducer: (OrdersTabState) -> OrdersTabState) {
        stateStore.addListener(reducer)
    }

    override fun handle(action: Action2) {
        when (action) {
        RefreshOrders -> {
            actionRelay.accept(Refresh(initialParams))
        }
        is PagingAction -> {
            // The PagingAction's contents are never read; any such action only asks for the next
            // page.
            actionRelay.accept(LoadNextPage.INSTANCE)
        }
        OpenCatalog -> {
            val args = CategoryListScreenArguments(isMainListOfProducts = false)
            val screen = screenProvider.createCategoryListScreen(args)
            navController.launch(screen, TabNavigation(true), false)
        }
        is OrderItemClicked -> {
            val orderItem = action.orderItem
            // Only OnlineOrder items report a status name; other order types send an empty string,
            // as does a class with no simple name.
            val type = (orderItem as? OnlineOrder)?.status?.name ?: ""
            AnalyticsManager.track(
                OpenOrderDetailsEvent(
                    orderItem.orderId,
                    type,
                    orderItem::class.simpleName ?: ""
                )
            )
            // Online orders whose status is online-payment and not CANCELLED open the detail
            // screen; other online orders open the history screen with false; non-online orders
            // always open the detail screen. Example: a CANCELLED online-payment order goes to
            // createOrderHistoryScreen.
            val screen = orderItem.let {
                if (it is OnlineOrder) {
                    when {
                        it.status.isOnlinePayment && it.status != OrderStatus.CANCELLED -> {
                            screenProvider.createOrderHistoryDetailScreen(it.orderId, it.orderNumber, it.orderDate)
                        }
                        else -> screenProvider.createOrderHistoryScreen(it.orderId, it.orderNumber, false)
                    }
                } else {
                    screenProvider.createOrderHistoryDetailScreen(it.orderId, it.orderNumber, it.orderDate)
                }
            }
            navController.launch(screen, ForwardNavigation(false, false), false)
        }
        is CustomerInStoreItemClicked -> {
            val orderItem = action.orderItem
            // Clicks on items that are not OnlineOrder are ignored.
            if (orderItem is OnlineOrder) {
                val screen = screenProvider.createCustomerInStoreScreen(
                    CustomerInStoreScreenArguments(
                        orderItem.orderId,
                        orderItem.inShopNotificationDate,
                        orderItem.inShopNotificationSuccessText,
                        orderItem.timeToCollect
                    )
                )
                navController.launch(screen, BottomSheet(null, false, true), false)
            }
        }
        else -> {}
    }
    }

    override fun removeListener(function: (OrdersTabState) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun getLifecycle(): LiveData<OrdersTabState> = stateStore.stateHolder.state

    fun subscribePages() {
        // startWithItem makes LoadInitial with initialParams the first request, before anything
        // arrives from the relay.
        val pagePublisher = actionRelay.startWithItem(LoadInitial(initialParams))
        // The IN_STORE tab maps to the OFFLINE list type.
        val tabType = when (tabArgs.tabType) {
            OrderListTabArguments.TabType.ALL -> OrderListType.ALL
            OrderListTabArguments.TabType.ONLINE -> OrderListType.ONLINE
            OrderListTabArguments.TabType.IN_STORE -> OrderListType.OFFLINE
        }
        val stream = getOrdersHistoryUseCase(pagePublisher, tabType)
            .map { pagedState ->
                pagedDataStateToOrdersListTabFragmentStateMapper.map(pagedState, ordersListToOrdersUiListMapper)
            }
        addAction(
            stream.applySchedulers()
                .subscribe(
                    { state -> addListener { state } },
                    { error -> error.printStackTrace() },
                    {}
                )
        )
    }
}
