package app.product6

import app.sync.SyncProductsDataUseCase
import repository.ProductRepository

/**
 * Groups the repository and the sync use case for module-internal callers; holds no logic.
 */
internal class ProductSyncDependencies(
    val productRepository: ProductRepository,
    val syncProductsDataUseCase: SyncProductsDataUseCase
)
