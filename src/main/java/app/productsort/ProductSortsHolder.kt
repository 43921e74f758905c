/*
 * Wraps a BehaviorProcessor of product sort lists, which replays its latest list to new
 * subscribers.
 */
package app.productsort

import app.product.ProductSort
import io.reactivex.rxjava3.processors.BehaviorProcessor

class ProductSortsHolder(val productSortsProcessor: BehaviorProcessor<List<ProductSort>>)
