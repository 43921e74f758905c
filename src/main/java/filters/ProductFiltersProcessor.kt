package filters

import app.product.ProductFilterCategory
import app.product.query.ProductLookup
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The product lists' filters kept in memory: for each product query, its filter categories. */
typealias ProductFiltersProcessor = BehaviorProcessor<MutableMap<ProductLookup, List<ProductFilterCategory>>>
