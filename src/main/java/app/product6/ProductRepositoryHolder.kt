/*
 * Holds the given repository in a public read-only property.
 */
package app.product6

import repository.ProductRepository

class ProductRepositoryHolder(val productRepository: ProductRepository)
