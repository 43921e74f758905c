/*
 * Wraps a message fragment action so it can travel through the UI action stream.
 */
package app.settings7

import updates.MessageFragmentAction

data class MessageActionWrapper(
    val messageAction: MessageFragmentAction
) : UiAction() {
    override fun toString(): String = "MessageFragmentActionWrapper(messageAction=$messageAction)"
}
