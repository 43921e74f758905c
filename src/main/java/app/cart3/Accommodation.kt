package app.cart3

/**
 * Plain data holder; unlike its neighbours it does not implement Serializable.
 */
data class Accommodation(
    val apartment: String,
    val floor: String,
    val porch: String,
    val intercom: String,
    val isPrivateHouse: Boolean
)
