package maindi

import android.content.Context
import app.cart.usecase.CartUseCase
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.checkout.DeliveryInfoUseCase
import app.di.MainComponentImpl
import auth2.ProfileProvider
import authdata.AuthRepositoryImpl
import orderdetail.OrderHistoryHolder

/**
 * The other parts' use cases that the main screen's view model takes, made from the app's graph: the cart,
 * the unpaid orders and the order history (one repository each for the app) and the profile.
 */
internal class MainScreenParts(private val context: Context, private val graph: MainComponentImpl) {

    fun cartUseCase() = CartUseCase(
        graph.cartRepositoryProvider.get(),
        graph.productRepositoryProvider.get(),
        graph.deliveryTypeRepositoryProvider.get(),
    )

    fun unpaidOrderStream() = UnpaidOrderStream(graph.unpaidOrderRepositoryProvider.get())

    fun unpaidOrderRepositoryHolder() = UnpaidOrderRepositoryHolder(graph.unpaidOrderRepositoryProvider.get())

    fun deliveryInfoUseCase() = DeliveryInfoUseCase(graph.cartRepositoryProvider.get())

    fun orderHistoryHolder() = OrderHistoryHolder(graph.orderHistoryRepositoryProvider.get())

    // The session's signed-in state follows the stored access token, so any instance hears sign-in and log-out.
    fun profileProvider() = ProfileProvider(graph.authRepositoryProvider.get())
}
