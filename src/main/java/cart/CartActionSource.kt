package cart

import app.cart3.Cart
import io.reactivex.rxjava3.processors.BehaviorProcessor
import postponedstorage.PostponedProductActionStorage

/** The cart kept in memory: the last cart the repository published, for every screen that shows it. */
interface CartActionSource {
    val cartProcessor: BehaviorProcessor<Cart>
}

/** The app's one in-memory cart: the empty cart until the first is loaded, and the add held back until a delivery type is chosen. */
class CartMemorySource : PostponedProductActionStorage(), CartActionSource {
    override val cartProcessor: BehaviorProcessor<Cart> = BehaviorProcessor.createDefault(Cart.EMPTY)
}
