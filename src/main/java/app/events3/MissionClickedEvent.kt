package app.events3

import app.events2.Action2

/** A tap on a mission of a quest's list (the merged binding factory hands it on as [MissionClicked]). */
data class MissionClickedEvent(val id: String) : Action2
