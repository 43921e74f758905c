/*
 * A UI action carrying the id of a clicked mission.
 */
package app.action

data class MissionClicked(val id: String) : UiAction()
