package app.product.repository

import io.reactivex.rxjava3.core.Flowable

/**
 * The products' favourite flags as the cart reads them: product code to whether it is a favourite.
 */
interface ProductRepository {
    fun observeFavorites(): Flowable<Map<String, Boolean>>
}
