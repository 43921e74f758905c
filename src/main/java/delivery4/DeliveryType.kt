package delivery4

import location.Coordinates
import java.io.Serializable

/**
 * The delivery selected for the cart: an address delivery ([DeliveryInfo]), a special order, or
 * none ([DeliveryTimeSourceUnavailable], [DeliveryTimeSourceEmpty] while the cart loads).
 */
sealed class DeliveryType : Serializable {
    open val addressId: String? get() = null
    open val address: String? get() = null
    open val location: Coordinates? get() = null
}

/** Delivery to an address, quick or in a time slot. */
sealed class DeliveryInfo : DeliveryType()

/** No delivery type is chosen. */
object DeliveryTimeSourceUnavailable : DeliveryType() {
    private fun readResolve(): Any = DeliveryTimeSourceUnavailable

    /** The selected type in the unselected state: this object. */
    val current: DeliveryType get() = this
}

/** The delivery type is not known yet: the cart is loading. */
object DeliveryTimeSourceEmpty : DeliveryType() {
    private fun readResolve(): Any = DeliveryTimeSourceEmpty
}
