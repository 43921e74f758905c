package app.mapping2

import analytics.params2.CartEntryEventParams
import app.analytics.EventScreen
import app.cart.ui2.ProductIdChange
import app.cart.ui2.ProductIdChanged
import app.product.ProductShort
import io.reactivex.rxjava3.functions.Function
import product.ui.ProductCardWrapperUiModel

/**
 * A mapping step of the replacement list, [kind] telling which. Kind 0: the replacements found for
 * [change] (paired with whether the user is signed in, who alone may add favourites) become the cards
 * of [host]'s list, paired with whether an empty result shows the default stub (a product of the cart,
 * not one of a delivery time slot).
 */
class NavigationButtonToDuplicateProductUiModel(
    private val kind: Int,
    private val change: ProductIdChange,
    private val host: ProductListActionHandler,
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        check(kind == 0) { "no mapping step $kind" }
        val (products, isAuthorized) = input as Pair<*, *>
        val cards = (products as List<*>).mapIndexed { index, product ->
            ProductCardWrapperUiModel(
                host.productShortToProductCardUiModel.toUiModel(
                    isAuthorized as Boolean,
                    product as ProductShort,
                    CartEntryEventParams(EventScreen.CART.value, "ProductReplacement", change.productId, index),
                ),
            )
        }
        return cards to (change is ProductIdChanged)
    }
}
