/*
 * Checks the current delivery type before a product is added, as a Completable. A time-slot
 * delivery without a chosen slot fails with MissingTimeslotException. Quick, second quick,
 * special-order and empty sources complete at once. An unavailable source is the only case that
 * touches the cart.
 */
package app.cart.usecase

import analytics.params2.CartEntryEventParams
import cart.CartMemorySource
import app.cart.CartStore
import app.product.Product
import app.rx.operators.ValueBox
import delivery4.DeliveryTimeSourceEmpty
import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import delivery4.QuickDelivery
import delivery4.QuickDelivery2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import delivery4.SpecialOrder
import delivery4.TimeSlotDelivery
import option.AdditionalOption
import ru.av.domain.entities.exception.MissingDeliveryTypeException
import ru.av.domain.entities.exception.MissingTimeslotException

class DeliveryTypeCartMapper(
    private val itemFactory: CartItemFactory,
    private val item: Product,
    private val productCode: String?,
    private val addParams: AdditionalOption?,
    private val config: CartEntryEventParams,
) : Function<DeliveryType, CompletableSource> {

    override fun apply(deliveryType: DeliveryType): CompletableSource {
        return when (deliveryType) {
            is TimeSlotDelivery -> {
                if (deliveryType.timeSlot == null) {
                    Completable.error(MissingTimeslotException())
                } else {
                    Completable.complete()
                }
            }

            is QuickDelivery -> Completable.complete()
            is QuickDelivery2 -> Completable.complete()
            is SpecialOrder -> Completable.complete()
            // The product's change is first pushed into the memory source's postponed-action
            // stream, and only then does the chain fail with MissingDeliveryTypeException. That
            // order keeps the pending change stored even though the add reports an error.
            DeliveryTimeSourceUnavailable -> {
                val cartChange = CartItemFactory.buildCartItem(
                    product = item,
                    productCode = productCode,
                    additionalOption = addParams,
                    config = config
                )
                val memorySource = (itemFactory.cartRepository as CartStore).memorySource as CartMemorySource
                Completable.fromAction { memorySource.postponesProductAction.onNext(ValueBox(cartChange)) }
                    .andThen(Completable.error(MissingDeliveryTypeException()))
            }

            DeliveryTimeSourceEmpty -> Completable.complete()
        }
    }
}
