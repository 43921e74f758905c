/*
 * Takes a repository as a plain constructor parameter, kept in no property.
 */
package app.product6

import repository.ProductRepository

class ProductRepositoryConsumer(productRepository: ProductRepository)
