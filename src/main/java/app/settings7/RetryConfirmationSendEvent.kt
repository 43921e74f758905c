/*
 * UI action asking for the confirmation to be sent again to the given email.
 */
package app.settings7

data class RetryConfirmationSendEvent(
    val email: String
) : UiAction() {
    override fun toString(): String = "OnRetryConfirmationSend(email=$email)"
}
