/*
 * Wraps a ProductRepository in a use case declaring no members.
 */
package app.product6

import repository.ProductRepository

class ProductCountUseCase(val productRepository: ProductRepository)
