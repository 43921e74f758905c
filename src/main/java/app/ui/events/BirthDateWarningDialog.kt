/*
 * Profile effect carrying message screen arguments for a birth-date warning dialog.
 */
package app.ui.events

import app.screen.MessageScreenArguments

data class BirthDateWarningDialog(
    val messageArgs: MessageScreenArguments,
) : ProfileEffect()
