/*
 * Serves two stages of the product list's pipeline, chosen by id. Id 0 hands a product list to the
 * sync use case. Any other id turns a (products, flexible delivery, delivery type) triple into a
 * ProductsDataState of wrapped product cards, each carrying cart analytics for the search
 * assistant.
 */
package app.search3

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.product.ProductShort
import product.ui.ProductCardWrapperUiModel
import app.productlist.ProductsDataState
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import io.reactivex.rxjava3.functions.Function
import paging.ui.PagedItem

class ProductListMapper(val processor: ProductListActionProcessor, val id: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val owner = processor
        when (id) {
            0 -> {
                // Any input that is not a List throws ClassCastException here.
                val list = o as List<*>
                return owner.syncProductsDataUseCase.sync(list)
            }
            else -> {
                val triple = o as Triple<*, *, *>
                val products = triple.component1() as List<*>
                val flexibleDelivery = triple.component2() as Boolean
                val deliveryType = triple.component3() as DeliveryType?
                val items = ArrayList<PagedItem>(products.size)
                for (product in products as Iterable<ProductShort>) {
                    val productCardFactory = owner.productShortToProductCardUiModel
                    // Position of the product in the list, or -1
                    val iterator = products.iterator()
                    // The index is that of the first product with the same name, so products with
                    // duplicate names share it: for names A, B, A the indices are 0, 1, 0. Each
                    // product rescans the whole list, so the cost grows with the square of its
                    // size.
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if ((iterator.next() as ProductShort).name == product.name) {
                            break
                        }
                        index++
                    }
                    val source = EventScreen.SEARCH_ASSISTANT.value
                    val cardModel = productCardFactory.toUiModel(
                        flexibleDelivery,
                        product,
                        CartEntryEventParams(source, "SearchPreview", "Вам может подойти", index),
                        deliveryType == DeliveryTimeSourceUnavailable
                    )
                    val wrapper = ProductCardWrapperUiModel(cardModel)
                    items.add(PagedItem(wrapper))
                }
                return ProductsDataState(items, null)
            }
        }
    }
}
