package punchlistdi

/** The punch card list screen's graph, as its fragment holds it. */
internal interface PunchListComponent
