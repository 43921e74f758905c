/*
 * Wraps a location delegate action, imported under the alias LocationAction, so it can be
 * dispatched as a FeedAction; equality and hash code defer to the wrapped action.
 */
package app.main.actions

import ru.av.feature.seltafen.presentation.LocationUiDelegateAction as LocationAction

class LocationDelegateAction(val action: LocationAction) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDelegateAction) {
            return false
        }

        if (action != other.action) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "LocationDelegateAction(action=$action)"
    }
}
