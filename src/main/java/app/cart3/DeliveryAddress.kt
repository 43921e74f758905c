/*
 * Serializable delivery destination: address text, coordinates, optional time slot and
 * accommodation, delivery type, phone and optional fast-delivery minutes.
 */
package app.cart3

import app.delivery.model.TimeSlot
import app.order.DeliveryType
import java.io.Serializable
import location.Coordinates

data class DeliveryAddress(
    val id: String,
    val area: String?,
    val address: String,
    val location: Coordinates,
    val timeSlot: TimeSlot?,
    val accommodation: Accommodation?,
    val deliveryType: DeliveryType,
    val phone: String,
    val fastDeliveryTimeMinutes: Int?,
): Serializable
