/*
 * Wraps a MessageFragmentAction so it can travel as an Action2; equality, hash code and text
 * depend only on the wrapped action, so two wrappers of equal actions are equal.
 */
package app.checkout3

import app.events2.Action2
import updates.MessageFragmentAction

class ChangeRegionWarningMessageFragmentActionWrapper(
    val action: MessageFragmentAction
) : Action2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChangeRegionWarningMessageFragmentActionWrapper) return false

        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "ChangeRegionWarningMessageFragmentActionWrapper(action=$action)"
    }
}
