package app.ecom.network

/** A mission's status as the server sends it. */
enum class ItemStatusSource {
    AVAILABLE,
    BLOCKED,
    COMPLETED,
}
