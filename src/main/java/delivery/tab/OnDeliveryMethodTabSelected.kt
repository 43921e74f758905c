/*
 * A data class carrying the delivery method of a selected tab, with value equality.
 */
package delivery.tab

import app.delivery.method.DeliveryMethod

data class OnDeliveryMethodTabSelected(val deliveryMethod: DeliveryMethod)
