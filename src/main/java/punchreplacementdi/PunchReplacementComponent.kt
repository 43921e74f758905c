package punchreplacementdi

/** The punch replacement screen's graph, as its fragment holds it. */
internal interface PunchReplacementComponent
