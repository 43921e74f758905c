/*
 * Card event carrying only the id of the card it acts on.
 */
package app.family.invitation

data class Undo(val cardId: String) : CardEvent()
