package family3

/** A family card's removal or its undo, by the card's id. */
sealed class CardEvent {
    abstract val cardId: String
}
