package app.anniversary4

/** The missions grid's state: nothing yet ([Empty]) or the missions on their background ([BackgroundMissions]). */
sealed class BaseMissions {
    object Empty : BaseMissions()
}
