package app.store

/**
 * The kind of shop, by the code the server sends in a shop's type; an unknown code is read as a
 * supermarket.
 */
enum class DeliveryType(val code: String) {
    SUPERMARKET("supermarket"),
    DAILY("daily"),
    ENOTEKA("enoteka")
}
