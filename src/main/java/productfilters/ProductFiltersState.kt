package productfilters

import filters.ProductFiltersProcessor

/**
 * Состояние для фичи *Фильтреция товаров*.
 */
class ProductFiltersState(
    val productFiltersProcessor: ProductFiltersProcessor
)
