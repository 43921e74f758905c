/*
 * Effect asking the screen to show a message dialog.
 */
package app.game.state

import app.module.Effect
import app.screen.MessageScreenArguments

data class ShowAlertDialog(
    val messageScreenArguments: MessageScreenArguments
) : Effect
