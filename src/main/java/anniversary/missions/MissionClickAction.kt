/*
 * Event naming the clicked mission by id, logged as MissionClicked rather than by its class name.
 */
package anniversary.missions

import app.events2.Action2

internal data class MissionClickAction(val id: String) : Action2 {
    override fun toString() = "MissionClicked(id=$id)"
}
