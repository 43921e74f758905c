package cart

import app.cart3.Cart
import io.reactivex.rxjava3.functions.Function as Mapper
import io.reactivex.rxjava3.core.Completable

internal class CartProcessorAdapter(
    private val processor: CartActionBuilder
) : Mapper<Cart, Completable> {

    /**
     * Nothing reaches the processors until the returned Completable is subscribed.
     */
    override fun apply(source: Cart): Completable = processor.buildCartAction(source)

}
