/*
 * Holds the chosen delivery type and an optional delivery block as the data state, and prints
 * itself with the short name Data.
 */
package app.delivery.state2

import delivery4.DeliveryType
import deliveryblock.DeliveryBlockIdentifier

data class DeliveryDataState(
    override val selectedDeliveryType: DeliveryType,
    override val selectedDeliveryBlock: DeliveryBlockIdentifier?
) : DeliveryState() {

    override fun toString(): String {
        return "Data(selectedDeliveryType=${selectedDeliveryType}, selectedDeliveryBlock=$selectedDeliveryBlock)"
    }
}
