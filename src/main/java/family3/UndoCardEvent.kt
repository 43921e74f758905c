/*
 * An undo event for one card; it prints as Undo(cardId=...).
 */
package family3

data class UndoCardEvent(override val cardId: String) : CardEvent() {
    override fun toString(): String = "Undo(cardId=$cardId)"
}
