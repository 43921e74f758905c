/*
 * Theme action asking for a receipt confirmation dialog built from the given message screen
 * arguments.
 */
package app.settings7

import app.screen.MessageScreenArguments

data class ReceiptConfirmationDialogEffect(
    val messageScreenArguments: MessageScreenArguments
) : ThemeAction() {
    override fun toString(): String = "ReceiptConfirmationDialog(messageScreenArguments=$messageScreenArguments)"
}
