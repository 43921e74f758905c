package quest2

/** A quest level's type as the server sends it (`DetailMapper` counts any but these as in progress). */
enum class RawStatus {
    UNACTIVATED,
    IN_PROGRESS,
    COMPLETED,
}
