package anniversary

/** Where an anniversary mission stands for the user (MissionItemMapper maps the server's status to it). */
enum class MissionStatus {
    NOT_COMPLETED,
    COMPLETED,
}
