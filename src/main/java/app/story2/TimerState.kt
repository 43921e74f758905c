package app.story2

/** The state of a story slide's timer; travels in the stories' state by name. */
enum class TimerState {
    RUNNING,
    PAUSED,
    RESUMED,
    STOPPED,
    CANCELED
}
