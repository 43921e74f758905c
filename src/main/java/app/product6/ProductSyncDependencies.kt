package app.product6

import app.paging.PagingEvent
import app.paging.PagingParams
import app.sync.SyncProductsDataUseCase
import io.reactivex.rxjava3.core.Single
import repository.ProductRepository

/**
 * Groups the repository and the sync use case for module-internal callers; pages the favourites.
 */
internal class ProductSyncDependencies(
    val productRepository: ProductRepository,
    val syncProductsDataUseCase: SyncProductsDataUseCase
) {
    /** A page of the signed-in user's favourites ([key]'s page), as the server and the app's memory keep them; no payload. */
    fun invoke(key: PagingEvent): Single<Pair<List<*>, Any?>> {
        val page = key as? PagingParams ?: PagingParams()
        return (productRepository as app.memory.ProductRepository).getFavorites().firstOrError()
            .map { it.drop(page.page * page.pageSize).take(page.pageSize) to null }
    }
}
