/*
 * One-shot screen effect that asks for an alert dialog described by MessageScreenArguments;
 * equals, hashCode and toString are all based on that single value, so effects with equal
 * arguments compare equal.
 */
package app.subscription.presentation

import app.screen.MessageScreenArguments

internal class ShowAlertDialog(val messageScreenArguments: MessageScreenArguments) : ScreenEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowAlertDialog) return false

        if (messageScreenArguments != other.messageScreenArguments) return false

        return true
    }

    override fun hashCode(): Int {
        return messageScreenArguments.hashCode()
    }

    override fun toString(): String {
        return "ShowAlertDialog(messageScreenArguments=$messageScreenArguments)"
    }
}
