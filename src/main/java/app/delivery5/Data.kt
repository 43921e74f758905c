/*
 * Delivery-method view state that holds one delivery-time UI source.
 */
package app.delivery5

import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val deliveryMethodUiModel: DeliveryTimeUiModelSource
) : DeliveryMethodViewState()
