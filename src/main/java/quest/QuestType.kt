package quest

/** Where a quest's tier stands: not started yet, in progress, completed. */
enum class QuestType {
    IS_FUTURE,
    IN_PROGRESS,
    COMPLETED,
}
