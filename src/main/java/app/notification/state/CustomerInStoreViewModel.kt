/*
 * Backs the customer-in-store notification screen with a state machine over CustomerInStoreState
 * kept in a ReducerStore. The initial state comes from the screen arguments: hidden, default,
 * success, or waiting with a countdown. A PublishRelay feeds that countdown, and each value it
 * emits replaces the state. Actions from the UI refresh the order status, dismiss the panel or go
 * back, and the last two also send an event through the injected ProcessorEventHandler.
 */
package app.notification.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import events.EventHandler
import app.nav.BaseViewModel
import app.none.DismissEvent
import app.none.NoneValue
import app.none.ProcessorEventHandler
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import callbacks.DefaultCallbacks
import countdown.TimerFunctions
import java.util.Date
import app.error3.Logger2
import helpers.NavigationHelper
import order.selvodor.CustomerInStoreScreenArguments
import orders.OrderRepository
import com.jakewharton.rxrelay3.PublishRelay

class CustomerInStoreViewModel(
    savedStateHandle: SavedStateHandle,
    private val arguments: CustomerInStoreScreenArguments,
    private val navController: Marker,
    private val orderRepository: OrderRepository,
    private val customerInStoreEventAcceptor: ProcessorEventHandler,
) : BaseViewModel(),
    LifecycleHolder<CustomerInStoreState>,
    EventHandler<CustomerInStoreAction> {

    /**
     * Single source of state; every change goes through setState, and observers read it through
     * getLifecycle.
     */
    private val store = ReducerStore<CustomerInStoreState>(CustomerInStoreState.CustomerInStoreInitial)
    /**
     * Carries the countdown start value into the switchMap below, so a new value replaces any
     * countdown already running.
     */
    private val relay = PublishRelay.create<Int>()

    init {
        // Subscribed before the state is chosen below, because a PublishRelay does not replay, so
        // a value accepted before subscribing would be lost.
        addAction(
            relay
                .switchMap(TimerFunctions.COUNTDOWN)
                .subscribe(
                    {
                        setState(CustomerInStoreState.CustomerInStoreWaiting(it))
                    },
                    Logger2::e,
                    DefaultCallbacks.ON_COMPLETE
                )
        )
        val inShopNotificationDate = arguments.inShopNotificationDate
        val inShopNotificationSuccessText = arguments.inShopNotificationSuccessText

        setState(
            if (inShopNotificationDate == null) {
                // With no notification date, the success text alone decides between hiding the
                // panel and showing it without an error.
                if (inShopNotificationSuccessText == null) {
                    CustomerInStoreState.CustomerInStoreHidden
                } else {
                    CustomerInStoreState.CustomerInStoreDefault(
                        idText = inShopNotificationSuccessText.orEmpty(),
                        isHasError = false
                    )
                }
            }
            else {
                val now = Date().time
                // The target moment is the notification time plus timeToCollect, in milliseconds;
                // 0L is used only if the date property reads as null here.
                val inShopNotificationDateTime =
                    arguments.inShopNotificationDate?.time?.plus(arguments.timeToCollect) ?: 0L
                // Negative while the collection time has not been reached yet
                val inShopTimeRemain: Int = (now - inShopNotificationDateTime).coerceAtMost(0L).toInt()
                // Example: now 1,000,000, date 900,000, timeToCollect 200,000 gives a target of
                // 1,100,000, so inShopTimeRemain is -100,000 and the relay gets -100; once now
                // reaches the target, the value clamps to 0 and the success state is used.
                if (inShopTimeRemain < 0) {
                    // The relay takes the remaining time in seconds
                    relay.accept(inShopTimeRemain / 1000)
                    CustomerInStoreState.CustomerInStoreWaiting(
                        inShopNotificationSuccessText.orEmpty()
                    )
                } else {
                    CustomerInStoreState.CustomerInStoreSuccess(
                        inShopNotificationSuccessText.orEmpty()
                    )
                }
            }
        )
    }

    /**
     * Listener registration is passed straight to the store, so callers see the store's own rules
     * for listeners.
     */
    override fun addListener(reducer: (CustomerInStoreState) -> CustomerInStoreState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (CustomerInStoreState) -> Unit) {
        store.removeListener(block)
    }

    /**
     * Exposes the store's LiveData, so observers get each state passed to setState.
     */
    override fun getLifecycle(): LiveData<CustomerInStoreState> {
        return store.stateHolder.state
    }

    override fun handle(action: CustomerInStoreAction) {
        when (action) {
            // The result of the status request is ignored; the only visible effect is the default
            // state on subscription and the error flag on failure.
            CustomerInStoreAction.Refresh -> {
                addAction(
                    NavigationHelper.applySchedulers(
                        orderRepository
                            .getOrderStatus(arguments.orderCode)
                            .doOnSubscribe {
                                setState(
                                    CustomerInStoreState.CustomerInStoreDefault(
                                        idText = arguments.inShopNotificationSuccessText.orEmpty(),
                                        isHasError = false
                                    )
                                )
                            }
                    )
                        .doOnError {
                            // doOnError sits outside applySchedulers, so it wraps the scheduled
                            // stream, and the empty error consumer below keeps the failure from
                            // going unhandled.
                            setState(
                                CustomerInStoreState.CustomerInStoreDefault(
                                    idText = arguments.inShopNotificationSuccessText.orEmpty(),
                                    isHasError = true
                                )
                            )
                        }
                        .subscribe({}, {})
                )
            }

            is CustomerInStoreAction.Dismiss -> {
                // The panel is hidden before the dismiss event goes out, so listeners of that
                // event already see the hidden state.
                setState(CustomerInStoreState.CustomerInStoreHidden)
                customerInStoreEventAcceptor.dispatchEvent(DismissEvent)
            }

            is CustomerInStoreAction.BackClicked -> {
                // The event is dispatched before navigating back, while this view model is still
                // on screen.
                customerInStoreEventAcceptor.dispatchEvent(NoneValue.INSTANCE)
                NavigationHelper.navigateBack(navController)
            }
        }
    }

    /**
     * Public so the init block, the countdown subscriber and the action handlers all write state
     * through one path.
     */
    fun setState(state: CustomerInStoreState) {
        store.dispatchState(state)
    }
}
