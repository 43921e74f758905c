/*
 * Turns checkout states and payment results into new states, navigation and one-off effects for
 * SavedPaymentsViewModel, with lambdaMode picking the behaviour of each instance. Modes 0 and 3
 * are reducers that map any state to Loading for the current order; CheckoutEventConsumer passes
 * them to presenter.addListener. Modes 1 and 2 react to a state with navigation or a payment call.
 * Every other mode handles a PaymentResult2. invoke casts its argument to what the mode expects,
 * so a mismatched value throws ClassCastException.
 */
package app.cartpayment.ui

import android.net.Uri
import app.checkout.model.SberPayFlowConfig
import app.deeplink.DeepLinkParserImpl
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.order.screen.OrderListHostScreen
import app.payment5.CompletedPayment
import app.extensions.openScreen
import app.navigation2.AppRouter
import app.payment5.InAppPayment
import app.payment5.PaymentType
import helpers.NavigationHelper
import app.payment5.PaymentResult2
import app.payment5.RedirectedPayment
import app.store.locator.StoreLocatorFragmentArguments
import mainscreen.MainFragmentScreen
import oauth.RedirectConfig
import webview.WebViewKey

class CheckoutStateLambda(
    val presenter: SavedPaymentsViewModel,
    val lambdaMode: Int
) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        return when (lambdaMode) {
            0, 3 -> {
                reduceState(p1 as CheckoutState)
            }
            1, 2 -> {
                handleState(p1 as CheckoutState)
            }
            else -> {
                // Result handling returns Unit for each kind of result, and a result of any other
                // subtype does nothing.
                val paymentResult = p1 as PaymentResult2
                if (paymentResult is CompletedPayment) {
                    // A completed payment reloads the order data.
                    presenter.loadData()
                } else if (paymentResult is RedirectedPayment) {
                    val cartScreen = presenter.screenProvider.createCartScreen(presenter.argument)
                    val webViewKey = WebViewKey(
                        RedirectConfig(
                            url = paymentResult.url,
                            redirectUrls = paymentResult.redirectUrls
                        )
                    )
                    val uri = Uri.parse(paymentResult.url)
                    // A URL whose scheme is not in the known list goes out as an effect instead of the web view
                    val isExternal = !DeepLinkParserImpl.appSchemes.contains(uri.scheme)
                    if (isExternal) {
                        presenter.effectRelay.accept(
                            OpenPaymentUrl(url = paymentResult.url)
                        )
                    }
                    // The web view route, when there is one, is added before the cart route. Both
                    // go in with RootNavigation, and navigating back with launchPostponed comes
                    // only after they are queued. For an external URL only the cart route is
                    // queued, because the effect above has already taken the URL.
                    val routes = ArrayList<Pair<app.navigation2.ScreenKey, app.navigation2.ExitPolicy>>()
                    if (!isExternal) {
                        routes.add(webViewKey to RootNavigation())
                    }
                    routes.add(cartScreen to RootNavigation())
                    (presenter.navController as AppRouter).addPostponedRoutes(routes)
                    NavigationHelper.navigateBack(presenter.navController, launchPostponed = true)
                } else if (paymentResult is InAppPayment) {
                    // An in-app payment emits an effect carrying the API key and merchant login
                    // from the presenter, together with the invoice id, order number and order
                    // code from the result.
                    presenter.effectRelay.accept(
                        StartSberPayFlow(
                            config = SberPayFlowConfig(
                                apiKey = presenter.sberPayApiKey,
                                merchantLogin = presenter.sberPayMerchantLogin,
                                bankInvoiceId = paymentResult.bankInvoiceId,
                                orderNumber = paymentResult.orderNumber
                            ),
                            orderCode = paymentResult.orderCode
                        )
                    )
                }
                Unit
            }
        }
    }

    fun handleState(state: CheckoutState) {
        when (lambdaMode) {
            1 -> {
                // Mode 1 opens the store screen for a confirmed order using the receipt's
                // shopIndex. OrderStatusMapper sets that index only when a matching store was
                // found, and leaves it null otherwise.
                if (state is Confirmed) {
                    presenter.navController.openScreen(
                        StoreLocatorFragmentArguments(
                            shopIndex = state.receiptViewUiModel.shopIndex
                        ).let {
                            presenter.screenProvider.createTertiaryScreen(it)
                        },
                        Navigation()
                    )
                }
            }
            else -> {
                if (state is NotPaid) {
                    // Mode 2 pays with the first selected method and that method's first selected
                    // saved token. With no method selected, nothing is paid.
                    val selectedPaymentMethod = state.paymentInfo.paymentMethodUiModel
                        .firstOrNull {
                            it.isSelected
                        }
                    val paymentCode = selectedPaymentMethod?.paymentCode
                    // The method's tokenId goes in as paymentSystemName, and the saved token's
                    // tokenId as savedPaymentId, which stays null when no token is selected.
                    val paymentSystemName = selectedPaymentMethod?.tokenId
                    val selectedToken = selectedPaymentMethod?.savedTokens
                        ?.firstOrNull {
                            it.isSelected
                        }
                    if (selectedPaymentMethod != null) {
                        // PaymentType is matched by the enum name of the method's type, and
                        // valueOf throws IllegalArgumentException when PaymentType has no constant
                        // with that name.
                        presenter.payForOrder(
                            orderCode = presenter.argument.orderCode,
                            paymentCode = paymentCode,
                            paymentSystemName = paymentSystemName,
                            savedPaymentId = selectedToken?.tokenId,
                            paymentType = PaymentType.valueOf(selectedPaymentMethod.type.name)
                        )
                    }
                } else {
                    if (state is Confirmed) {
                        // A confirmed order opens the main screen with RootNavigation set to
                        // replace.
                        presenter.navController.openScreen(
                            MainFragmentScreen(),
                            RootNavigation(
                                replace = true
                            )
                        )
                    } else if (state is Cancelled) {
                        (presenter.navController as AppRouter).postponeRoutes(
                            OrderListHostScreen() to Navigation()
                        )
                        // A cancelled order queues the order list first, so the back navigation
                        // can launch it.
                        NavigationHelper.navigateBack(presenter.navController, launchPostponed = true)
                    }
                }
            }
        }
    }

    fun reduceState(state: CheckoutState): CheckoutState {
        return when (lambdaMode) {
            // Mode 0 keeps the error message of a NotPaid or Loading state through the reload.
            // OrderStatusMapper later reads it back from presenter.lifecycle into the next NotPaid
            // state.
            0 -> {
                Loading(orderCode = presenter.argument.orderCode, errorMessage =
                    (state as? NotPaid)?.errorMessage ?: (state as? Loading)?.errorMessage
                )
            }
            else -> {
                // Mode 3 always drops the error message.
                Loading(orderCode = presenter.argument.orderCode, errorMessage =
                    null
                )
            }
        }
    }
}
