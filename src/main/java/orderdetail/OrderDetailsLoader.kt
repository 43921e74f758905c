/*
 * Builds a single reactive chain for one order, reaching through the repository to its remote data
 * source's API. Because of this, orderRepository must be an OrderHistoryRepositoryImpl whose data
 * source is an OrderHistoryRemoteDataSource, or the casts throw.
 */
package orderdetail

import bh.e_2

import app.delivery.SwitchFunction

import concurrent.zip.g_2

import cart.SyncProductWithCartUseCase
import app.common.MultiMapper
import orderhistory.OrderHistoryRepository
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
    fun loadOrderDetails(orderId: String): e_2<*> {
        val repository = orderRepository as OrderHistoryRepositoryImpl
        val dataSource = repository.dataSource as OrderHistoryRemoteDataSource
        val details = g_2(dataSource.api.getOrderDetails(orderId), MultiMapper(repository, 27), 1)
        val withStoreLocation = g_2(details, SwitchFunction(getStoreLocationUseCase, 12), 0).p()
        // The same buffer value from e_2 is passed for both size arguments of y.
        val bufferSize = e_2.a
        return withStoreLocation
            .y(SwitchFunction(syncProductWithCartUseCase, 13), false, bufferSize, bufferSize)
            .R(SwitchFunction(syncProductWithFavoriteProductsUseCase, 14))
    }

}
