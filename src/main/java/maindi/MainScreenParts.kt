package maindi

import android.content.Context
import app.cart.usecase.CartUseCase
import app.cart.usecase.UnpaidOrderRepositoryHolder
import app.cart.usecase.UnpaidOrderStream
import app.checkout.DeliveryInfoUseCase
import app.di.MainComponentImpl
import app.orders.OrderHistoryRepositoryImpl
import app.orders.UnpaidOrderRepositoryImpl
import auth2.ProfileProvider
import authdata.AuthRepositoryImpl
import orderdetail.OrderHistoryHolder

/** The other parts' use cases and repositories that the main screen's view model takes, made from the app's graph. */
internal class MainScreenParts(private val context: Context, private val graph: MainComponentImpl) {

    private val unpaidOrders by lazy { UnpaidOrderRepositoryImpl(TODO(), TODO(), TODO()) }

    fun cartUseCase() = CartUseCase(graph.cartRepositoryProvider.get(), TODO(), TODO())

    fun unpaidOrderStream() = UnpaidOrderStream(unpaidOrders)

    fun unpaidOrderRepositoryHolder() = UnpaidOrderRepositoryHolder(unpaidOrders)

    fun deliveryInfoUseCase(): DeliveryInfoUseCase = TODO()

    fun orderHistoryHolder() = OrderHistoryHolder(OrderHistoryRepositoryImpl(TODO(), TODO(), TODO(), TODO(), TODO()))

    fun profileProvider() = ProfileProvider(AuthRepositoryImpl(graph.authTokenStorageProvider.get()))
}
