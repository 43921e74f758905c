package app.location2

import app.address.AddressUiModel
import app.delivery2.DeliveryTypes

/**
 * Информация о локации, на которую переехали. Или на какую стоим.
 * @param locationChangeEvent событие последней смены локации.
 * @param address адрес для координат.
 * @param deliveryTypes типы доставки.
 */
data class LocationInfo(
    val locationChangeEvent: LocationChangeEvent,
    val address: AddressUiModel?,
    val deliveryTypes: DeliveryTypes?,
)
