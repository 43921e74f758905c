/*
 * UI action carrying the new email text the user entered.
 */
package app.settings7

data class EmailChangedEvent(
    val email: String
) : UiAction() {
    override fun toString(): String = "EmailChanged(email=$email)"
}
