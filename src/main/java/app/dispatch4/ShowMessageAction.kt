/*
 * Effect that carries the arguments for showing a message screen.
 */
package app.dispatch4

import app.module.Effect
import app.screen.MessageScreenArguments

data class ShowMessageAction(
    val arguments: MessageScreenArguments,
) : Effect {

    override fun toString(): String = "ShowMessage(arguments=$arguments)"
}
