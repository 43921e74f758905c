package app.loyalty3

/** Where a quest's mission stands for the user. */
enum class MissionStatus {
    AVAILABLE,
    BLOCKED,
    COMPLETED,
    UNCOMPLETED,
}
