/*
 * Update event that carries the arguments for opening a message screen.
 */
package updates

import app.screen.MessageScreenArguments

data class UpdateContent(
    val arguments: MessageScreenArguments
) : UpdateEvent()
