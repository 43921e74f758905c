/*
 * State carrying the arguments of the message screen to show.
 */
package app.events5

import app.screen.MessageScreenArguments

data class ShowDeviceRootedMessage(
    val messageScreenArguments: MessageScreenArguments
) : BaseState()
