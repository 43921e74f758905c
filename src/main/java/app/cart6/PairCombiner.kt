package app.cart6

import app.navigation2.CartSnapshot
import eh.b_2

object PairCombiner : b_2<Any, Any, Any> {
    /**
     * Only u is cast; t passes through unchecked as the pair's first element.
     */
    override fun apply(t: Any, u: Any): Any {
        val dbCart = u as CartSnapshot
        return Pair(
            t,
            dbCart,
        )
    }
}
