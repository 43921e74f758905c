/*
 * Carries the same delivery type and optional block as the data state while loading, and prints
 * itself with the short name Loading.
 */
package app.delivery.state2

import delivery4.DeliveryType
import deliveryblock.DeliveryBlockIdentifier

data class DeliveryLoadingState(
    override val selectedDeliveryType: DeliveryType,
    override val selectedDeliveryBlock: DeliveryBlockIdentifier?
) : DeliveryState() {

    override fun toString(): String {
        return "Loading(selectedDeliveryType=${selectedDeliveryType}, selectedDeliveryBlock=$selectedDeliveryBlock)"
    }
}
