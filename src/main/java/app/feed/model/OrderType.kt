package app.feed.model

/** Where the order a survey asks about was made: online or in a shop. */
enum class OrderType {
    ONLINE,
    OFFLINE,
}
