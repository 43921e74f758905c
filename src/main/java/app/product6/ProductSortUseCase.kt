/*
 * Wraps a ProductSortRepository and implements ProductSort, adding no overrides.
 */
package app.product6

import domain.ProductSort
import repository.ProductSortRepository

class ProductSortUseCase(val productSortRepository: ProductSortRepository) : ProductSort
