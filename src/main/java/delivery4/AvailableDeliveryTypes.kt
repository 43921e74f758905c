/*
 * Serializable holder of two DeliveryType2 lists: delivery types and pick-up types.
 */
package delivery4

import java.io.Serializable
import delivery4.DeliveryType2 as DeliveryTypeInfo

data class AvailableDeliveryTypes (
    val deliveryTypes: List<DeliveryTypeInfo>,
    val pickUpDeliveryTypes: List<DeliveryTypeInfo>
) : Serializable
