package feedui

/**
 * The anniversary game's state as the home feed's block shows it: not joined (the details button), joined or done (the
 * purchases' and missions' counters), or over (the text below the header).
 */
enum class LinkKind {
    UNSUBSCRIBED,
    SUBSCRIBED,
    COMPLETED,
    FINISHED,
}
