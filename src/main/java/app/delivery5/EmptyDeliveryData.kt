/*
 * Singleton delivery-method view state that carries no delivery data at all.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize

@Parcelize
object EmptyDeliveryData : DeliveryMethodViewState()
