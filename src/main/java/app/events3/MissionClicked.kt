/*
 * Action carrying the clicked mission's id; two instances are equal when their ids match.
 */
package app.events3

import app.events2.Action2

data class MissionClicked(val id: String) : Action2
