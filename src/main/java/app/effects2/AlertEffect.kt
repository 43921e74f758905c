/*
 * Effect carrying the message screen arguments and an optional retry callback; toString labels it
 * "Alert".
 */
package app.effects2

import app.module.Effect
import app.screen.MessageScreenArguments

data class AlertEffect(val messageScreenArguments: MessageScreenArguments, val retryAction: (() -> Unit)?) : Effect {

    override fun toString() = "Alert(messageScreenArguments=$messageScreenArguments, retryAction=$retryAction)"
}
