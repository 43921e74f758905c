package quest2

/** A quest mission's status as the server sends it. */
enum class MissionStatus {
    AVAILABLE,
    BLOCKED,
    COMPLETED,
    UNCOMPLETED,
}
