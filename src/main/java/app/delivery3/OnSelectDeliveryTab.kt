/*
 * Action carrying the delivery method whose tab was selected; DeliveryViewModel.handle switches on
 * it.
 */
package app.delivery3

import app.delivery.method.DeliveryMethod
import app.events2.Action2

data class OnSelectDeliveryTab(
    val deliveryMethod: DeliveryMethod,
) : Action2
