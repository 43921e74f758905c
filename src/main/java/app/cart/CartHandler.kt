package app.cart

import app.memory.ProductRepository
import delivery4.DeliveryType
import io.reactivex.rxjava3.functions.Function

/**
 * A mapping step of the cart's product lists, [kind] telling which. Kind 19: the replacements found
 * for a product (their network data, paired with the current delivery type) become products through
 * the product repository [owner].
 */
class CartHandler(private val owner: Any, private val kind: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = when (kind) {
        19 -> {
            val (products, deliveryType) = input as Pair<*, *>
            (owner as ProductRepository).toShort(products as List<*>, deliveryType as DeliveryType)
        }
        else -> throw IllegalArgumentException("no mapping step $kind")
    }
}
