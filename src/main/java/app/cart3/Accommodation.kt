package app.cart3

import java.io.Serializable

/**
 * Plain data holder; Serializable like its neighbours, as DeliveryAddress holds it.
 */
data class Accommodation(
    val apartment: String,
    val floor: String,
    val porch: String,
    val intercom: String,
    val isPrivateHouse: Boolean
): Serializable
