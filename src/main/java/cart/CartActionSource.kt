package cart

import app.cart3.Cart
import app.cart3.ChangeProductQuantityAction
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor

/** The cart kept in memory: the last cart the repository published, for every screen that shows it. */
interface CartActionSource {
    val cartProcessor: BehaviorProcessor<Cart>
}

/** The app's one in-memory cart: the empty cart until the first is loaded. */
class CartMemorySource : CartActionSource {
    override val cartProcessor: BehaviorProcessor<Cart> = BehaviorProcessor.createDefault(Cart.EMPTY)
    /** An add held back until a delivery type is chosen (the cart use cases' postponed change). */
    val postponesProductAction: PublishProcessor<ChangeProductQuantityAction> = PublishProcessor.create()
}
