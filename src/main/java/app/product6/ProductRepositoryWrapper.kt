package app.product6

import repository.ProductRepository

/**
 * Exposes the repository unchanged as a read-only property.
 */
class ProductRepositoryWrapper(val productRepository: ProductRepository)
