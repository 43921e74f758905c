/*
 * Performs one of the cart view model's mapping steps, chosen by kind, as a function from Any to
 * Any. Kinds 1, 2 and 6 ignore their input and load the cart, wrap the promo holder's value in a
 * single, or recalculate. Kinds 5 and 7 map cart entries to analytics parameters. Kinds 3 and 8
 * update the given cart. Kind 4 and the default fetch cart banners, pass them through a kind 0
 * instance and a CartSideEffect, then emit the original cart through CartConstantFunction.
 */
package app.cart6

import app.banners.BannerPlacement
import app.banners.BannerPlacementQuery
import app.banners.CartBannersQuery
import app.bannerui.BannerListFunction
import analytics.params2.CartEntryParams
import analytics.params2.CartEntryShort
import analytics.params2.FullProductParams
import app.cart3.Cart
import app.rxutils.RxUtils

// kind selects which of the view model's mapping steps this instance performs.
class CartTransformer(
    private val cartFragmentActionHandler: CartViewModel2,
    private val kind: Int,
) : eh.i_2<Any, Any> {

    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> {
                // Kind 0 expects the banner list from the previous step and hands it to
                // BannerListFunction of kind 3 together with the query for the cart placement.
                val banners = t as List<*>
                oh.g_2(
                    cartFragmentActionHandler.getBannersUseCase.execute(
                        BannerPlacementQuery(BannerPlacement.CART, null)
                    ),
                    BannerListFunction(banners, 3),
                    1,
                )
            }
            1 -> cartFragmentActionHandler.cartLoader.load()
            2 -> RxUtils.singleOf(cartFragmentActionHandler.promoHolder.value)
            // Kinds 5 and 7 cast the input to Cart; any kind not listed here falls through to
            // fetchCart, which also casts to Cart.
            5, 7 -> mapEntries(t as Cart)
            6 -> cartFragmentActionHandler.cartRecalculator.get().recalculate()
            else -> fetchCart(t as Cart)
        }
    }

    private fun fetchCart(cart: Cart): Any =
        when (kind) {
            // Kind 4 and the default build the same chain and differ only in the CartSideEffect
            // kind, 6 versus 8.
            3, 8 -> cartFragmentActionHandler.cartUpdater.get().update(cart)
            4 -> oh.g_2(
                oh.d_2(
                    oh.g_2(
                        cartFragmentActionHandler.getBannersUseCase.execute(CartBannersQuery),
                        CartTransformer(cartFragmentActionHandler, 0),
                        0,
                    ),
                    CartSideEffect(cartFragmentActionHandler, 6),
                    3,
                ),
                CartConstantFunction(cart),
                1,
            )
            else -> oh.g_2(
                oh.d_2(
                    oh.g_2(
                        cartFragmentActionHandler.getBannersUseCase.execute(CartBannersQuery),
                        CartTransformer(cartFragmentActionHandler, 0),
                        0,
                    ),
                    CartSideEffect(cartFragmentActionHandler, 8),
                    3,
                ),
                CartConstantFunction(cart),
                1,
            )
        }

    private fun mapEntries(cart: Cart): List<Any> =
        when (kind) {
            // Kind 5 uses an empty category and a price of 0.0 when they are missing, and passes
            // quantity greater than zero as the last field; kind 7 reports the discount price,
            // else the regular price, else null.
            5 -> cart.entries.map { entry ->
                CartEntryParams(
                    FullProductParams(
                        entry.code,
                        entry.name,
                        entry.categoryName ?: "",
                        entry.price?.value ?: 0.0,
                        entry.isAvailable,
                        entry.isWeighted,
                        entry.unit,
                        entry.maxQuantity,
                    ),
                    entry.quantity,
                    entry.quantity > 0,
                )
            }
            else -> cart.entries.map { entry ->
                CartEntryShort(
                    entry.product.code,
                    entry.quantity,
                    entry.product.price?.discountValue ?: entry.product.price?.value,
                )
            }
        }
}
