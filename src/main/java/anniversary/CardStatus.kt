package anniversary

/** Where the user stands in the anniversary programme. */
enum class CardStatus {
    UNSUBSCRIBED,
    SUBSCRIBED,
    NEXT_LEVEL,
    COMPLETED,
}
