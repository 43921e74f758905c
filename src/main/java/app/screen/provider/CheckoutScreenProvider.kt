package app.screen.provider

import app.navigation2.ScreenKey
import app.parcelable.OrderStatusScreenArgument
import checkout.navigation.OrderStatusScreen
import navigation.screen.CheckoutScreen
import navigation.screens.AuthScreen

/**
 * The per-area screen provider of the checkout that the screen graphs hand to ScreenProviderImpl:
 * the cart's "go to checkout" opens the checkout screen it makes, and the checkout the placed order's status.
 */
class CheckoutScreenProvider {
    fun createCheckoutScreen(): ScreenKey = CheckoutScreen()

    /** The order status screen of a placed order (ScreenProviderImpl's createCartScreen makes the same key). */
    fun createOrderStatusScreen(arg: OrderStatusScreenArgument): ScreenKey = OrderStatusScreen(arg)

    /** The sign-in, for a guest whose order the server refuses (401). */
    fun createAuthScreen(): ScreenKey = AuthScreen()
}
