/*
 * Routes values from Rx streams into SavedPaymentsViewModel, and consumerMode fixes, once per
 * instance, which kind of value it takes: countdown numbers (0), order statuses (1, 2), Disposable
 * subscriptions (3, 7 and any other mode), checkout states (4, 5) or errors (6). accept casts each
 * value to the type its mode expects, so a mismatched value throws ClassCastException. It then
 * hands the value to a method that branches on the same mode again. State changes go to
 * presenter.addListener as functions from the current state to the next one.
 */
package app.cartpayment.ui

import analytics.ImageLoader2
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.card.OrderPaymentInfoImpl
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.order.StockType
import app.orders4.Confirmed as ConfirmedOrder
import app.orders4.OrderStatus
import app.payment5.PaymentType
import helpers.NavigationHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class CheckoutEventConsumer(
    val presenter: SavedPaymentsViewModel,
    val consumerMode: Int
) : Consumer<Any> {

    override fun accept(event: Any) {
        when (consumerMode) {
            0 -> {
                (event as Number).toInt().let { countdown ->
                    if (countdown > 0) {
                        // A positive count, e.g. 5, is written into secondsToCancel of a NotPaid
                        // state. Other states pass through unchanged, and negative counts do
                        // nothing.
                        presenter.addListener { state -> if (state is NotPaid) state.copy(receiptViewUiModel = state.receiptViewUiModel.copy(secondsToCancel = countdown)) else state }
                    } else if (countdown == 0) {
                        // At zero the relay gets -1 and the order data is loaded again.
                        presenter.inputRelay.onNext(-1)
                        presenter.loadData()
                    }
                }
            }
            1, 2 -> {
                onOrderStatus(event as OrderStatus)
            }
            3, 7 -> {
                onUserAction(event as Disposable)
            }
            4, 5 -> {
                onStateChanged(event as CheckoutState)
            }
            6 -> {
                // The action passed with the error reloads the data.
                presenter.errorHandler.showError(event as Throwable) {
                    presenter.loadData()
                }
            }
            else -> {
                onUserAction(event as Disposable)
            }
        }
    }

    fun onUserAction(action: Disposable) {
        when (consumerMode) {
            3 -> {
                // Mode 3 resets the state to Loading with any error message kept, then disposes
                // the previous load subscription.
                presenter.addListener { CheckoutStateLambda(presenter, 0)(it) as CheckoutState }
                presenter.loadDisposable?.dispose()
            }
            7 -> {
                // Mode 7 resets to Loading with the error message cleared.
                presenter.addListener { CheckoutStateLambda(presenter, 3)(it) as CheckoutState }
            }
            else -> {
                // Mode 5 and any unlisted mode set the proceed button to loading, but only while
                // the state is NotPaid.
                presenter.addListener { state -> if (state is NotPaid) state.copy(isProceedButtonLoading = true) else state }
            }
        }
    }

    fun onOrderStatus(orderStatus: OrderStatus) {
        when (consumerMode) {
            1 -> {
                // Only a confirmed order of REGULAR stock queues its order-history screen, with
                // the paid snackbar flag, before navigating back with launchPostponed set.
                if (orderStatus is ConfirmedOrder && orderStatus.stockType == StockType.REGULAR) {
                    (presenter.navController as AppRouter).postponeRoutes(
                        presenter.screenProvider.createOrderHistoryScreen(
                            orderId = orderStatus.orderCode,
                            orderNumber = orderStatus.orderCode,
                            shouldShowOrderPaidSnackbar = true
                        ) to Navigation()
                    )
                    NavigationHelper.navigateBack(presenter.navController, launchPostponed = true)
                }
            }
            else -> {
                if (orderStatus is ConfirmedOrder) {
                    val paymentType = AnalyticsFieldStore
                        .consume(AnalyticsEvent.EXECUTED_PAYMENT_TYPE) as? PaymentType
                    if (paymentType != null) {
                        ImageLoader2.logEvent(OrderPaymentInfoImpl(orderStatus.orderCode, paymentType))
                    }
                }
            }
        }
    }

    fun onStateChanged(checkoutState: CheckoutState) {
        when (consumerMode) {
            4 -> {
                if (checkoutState is NotPaid) {
                    // Feeds the NotPaid countdown back into inputRelay. Other states are ignored.
                    presenter.inputRelay.onNext(
                        checkoutState.receiptViewUiModel.secondsToCancel
                    )
                }
            }
            else -> {
                // Any other mode, in practice 5, hands the new state to a CheckoutStateReducer
                // built with code 19.
                presenter.addListener(CheckoutStateReducer(19, checkoutState, presenter))
            }
        }
    }
}
