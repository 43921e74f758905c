/*
 * Dialog event that carries the arguments for a message screen.
 */
package app.cards.action

import app.screen.MessageScreenArguments

data class Message(val screenArguments: MessageScreenArguments) : FamilyDialogEvent()
