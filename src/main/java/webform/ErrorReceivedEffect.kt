/*
 * An effect carrying message-screen arguments for a page error; its toString uses the name
 * ErrorReceived.
 */
package webform

import app.screen.MessageScreenArguments

data class ErrorReceivedEffect(
    val arguments: MessageScreenArguments,
) : WebFormEffect() {
    override fun toString(): String = "ErrorReceived(arguments=$arguments)"
}
