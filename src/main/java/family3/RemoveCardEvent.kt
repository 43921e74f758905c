/*
 * A removal event for one card; it prints as Remove(cardId=...).
 */
package family3

data class RemoveCardEvent(override val cardId: String) : CardEvent() {
    override fun toString(): String = "Remove(cardId=$cardId)"
}
