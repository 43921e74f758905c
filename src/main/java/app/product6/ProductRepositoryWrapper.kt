package app.product6

import repository.ProductRepository

/**
 * Module-internal; exposes the repository unchanged as a read-only property.
 */
internal class ProductRepositoryWrapper(val productRepository: ProductRepository)
