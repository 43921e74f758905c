/*
 * Profile action wrapping a message fragment action so it travels as ProfileAction.
 */
package app.ui.events

import updates.MessageFragmentAction

data class MessageFragmentActionWrapper(
    val messageFragmentAction: MessageFragmentAction,
) : ProfileAction()
