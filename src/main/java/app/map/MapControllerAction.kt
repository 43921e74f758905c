package app.map

import app.events2.Action2

/** What the map controller reports to its screen: a camera move ([MapEvent]) or a tap ([MapClickEvent]). */
sealed interface MapControllerAction : Action2
