package app.anniversary3

/** The user's place in the anniversary programme as the server sends it. */
enum class StatusNetworkData {
    UNSUBSCRIBED,
    SUBSCRIBED,
    NEXT_LEVEL,
    COMPLETED,
}
