/*
 * Pairs a fixed DetailsNetworkData key with each product list passed through this RxJava Function.
 */
package app.feed.mapping

import app.content.network.DetailsNetworkData
import io.reactivex.rxjava3.functions.Function

class ProductPairMapper(
    private val key: DetailsNetworkData,
    private val kind: Int
) : Function<List<Any?>, Pair<DetailsNetworkData, List<Any?>>> {

fun pairWithProducts(
    products: List<Any?>
) = when (kind) {
    0 -> {
        (key to products)

    }
    else -> {
        (key to products)
    }
}



    /**
     * apply delegates to pairWithProducts and returns Pair(key, input) for every kind value.
     */
    override fun apply(input: List<Any?>) = when (kind) {

    0 -> {
        pairWithProducts(input)
    }
    else -> {
        pairWithProducts(input)
    }
}

}
