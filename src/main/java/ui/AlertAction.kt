/*
 * An Action2 event keyed only by its id string. Equality, hashing and the string form use id
 * alone, so two actions with the same id match.
 */
package ui

import app.events2.Action2 as Action

class AlertAction(val id: String) : Action {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertAction) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String = "AlertAction(id=$id)"
}
