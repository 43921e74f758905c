/*
 * Adjusts products for the current store and cart by passing each one through
 * ProfileCartRepositories.trimExpired, together with the store service's store and the cart's
 * storeId after NavigationHelper.orZero. The type number picks the input shape: 0 for feed
 * widgets, 1 for a product list, and anything else for a full product with linked products.
 * combine casts its three arguments and either delegates to linkProducts or rebuilds the full
 * product directly.
 */
package app.story

import app.cart3.Cart
import app.home.widget.StampsWidget
import app.product.ProductShort
import app.product.model.ProductFullWithLinkedProducts
import app.store.StoreService
import functions.Combiner
import helpers.NavigationHelper

/**
 * Пересчитывает товары с учётом магазина и корзины; [type] выбирает вариант:
 * 0 — виджеты ленты, 1 — список товаров, иначе — товар со связанными товарами.
 */
class ProductLinker(private val owner: ProfileCartRepositories, private val type: Int) : Combiner<Any?, Any?, Any?, Any> {
    override fun combine(o1: Any?, o2: Any?, o3: Any?): Any {
        if (type == 0) {
            return linkProducts(o1 as List<Any>, o2 as StoreService, o3 as Cart)
        }
        if (type == 1) {
            return linkProducts(o1 as List<ProductShort>, o2 as StoreService, o3 as Cart)
        }
        val product = o1 as ProductFullWithLinkedProducts
        val storeService = o2 as StoreService
        val cart = o3 as Cart
        // The main product and every linked product are trimmed against the same store and store
        // id.
        return ProductFullWithLinkedProducts(
            product.productFull.copy(productShort = ProfileCartRepositories.trimExpired(product.productFull.productShort, storeService.store, NavigationHelper.orZero(cart.storeId))),
            product.linkedProducts.map {
                ProfileCartRepositories.trimExpired(it, storeService.store, NavigationHelper.orZero(cart.storeId))
            }
        )
    }

    fun linkProducts(list: List<Any>, storeService: StoreService, cart: Cart): ArrayList<Any> {
        if (type == 0) {
            return list.map {
                // Only StampsWidget items are rebuilt, and only their nullable product is trimmed,
                // so a null product stays null.
                if (it !is StampsWidget) {
                    it
                } else {
                    StampsWidget(
                            it.id,
                            it.order,
                            it.title,
                            it.subtitle,
                            it.background,
                            it.product?.let { product ->
                                ProfileCartRepositories.trimExpired(product, storeService.store, NavigationHelper.orZero(cart.storeId))
                            },
                            it.detailsLink
                        )
                }
            } as ArrayList<Any>
        }
        // Any type other than 0 requires every element to be a ProductShort, or the cast throws.
        return list.map {
            ProfileCartRepositories.trimExpired(it as ProductShort, storeService.store, NavigationHelper.orZero(cart.storeId))
        } as ArrayList<Any>
    }
}
