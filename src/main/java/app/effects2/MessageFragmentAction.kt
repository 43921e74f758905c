/*
 * Event pairing a message-screen action with an optional retry callback.
 */
package app.effects2

import app.events2.Action2
import updates.MessageFragmentAction as MessageAction

data class MessageFragmentAction(val action: MessageAction, val retryAction: (() -> Unit)?) : Action2
