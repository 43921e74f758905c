package postponedstorage

import app.cart3.ChangeProductQuantityAction
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Keeps the add to the cart that waits until a delivery address or store is chosen (DeliveryTypeCartMapper holds it,
 * CheckoutDependencies makes it once a delivery is chosen); an empty box while none waits. The app's cart memory
 * (cart.CartMemorySource) is this storage; the address selection screen clears it when its selection mode says so.
 */
open class PostponedProductActionStorage {

    val postponesProductAction: BehaviorProcessor<ValueBox<ChangeProductQuantityAction?>> = BehaviorProcessor.createDefault(ValueBox(null))

    fun clear() {
        postponesProductAction.onNext(ValueBox(null))
    }
}
