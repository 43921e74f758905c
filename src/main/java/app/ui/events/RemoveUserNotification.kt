/*
 * Profile effect carrying message screen arguments for a user-removal notice.
 */
package app.ui.events

import app.screen.MessageScreenArguments

data class RemoveUserNotification(
    val messageArgs: MessageScreenArguments,
) : ProfileEffect()
