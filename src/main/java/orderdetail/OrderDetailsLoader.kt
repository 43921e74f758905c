package orderdetail

import io.reactivex.rxjava3.core.Flowable

import app.delivery.SwitchFunction


import cart.SyncProductWithCartUseCase
import app.common.MultiMapper
import app.orders.OrderHistoryRepository
import orderremote.OrderHistoryRemoteDataSource
import app.orders.OrderHistoryRepositoryImpl
import store.GetStoreLocationUseCase

class OrderDetailsLoader(
    val orderRepository: OrderHistoryRepository,
    val getStoreLocationUseCase: GetStoreLocationUseCase,
    val syncProductWithCartUseCase: SyncProductWithCartUseCase,
    val syncProductWithFavoriteProductsUseCase: ProductSync,
) {

    // Loads the order details, adds the store location, then syncs the products with the cart and the favorites.
    fun loadOrderDetails(orderId: String): Flowable<*> {
        // Both casts require these concrete types; any other repository or data source
        // implementation throws ClassCastException.
        val repository = orderRepository as OrderHistoryRepositoryImpl
        val dataSource = repository.dataSource as OrderHistoryRemoteDataSource
        // The stages run in order: mapping, then store location, then cart sync, then favorites
        // sync.
        val details = dataSource.api.getOrderDetails(orderId).map(MultiMapper(repository, 27))
        val withStoreLocation = details.flatMap(SwitchFunction(getStoreLocationUseCase, 12)).p()
        // The same buffer size is passed as both sizing arguments of y.
        val bufferSize = Flowable.bufferSize()
        return withStoreLocation
            .y(SwitchFunction(syncProductWithCartUseCase, 13), false, bufferSize, bufferSize)
            .R(SwitchFunction(syncProductWithFavoriteProductsUseCase, 14))
    }

}
