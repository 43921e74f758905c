package delivery4

/** The kind of an area's display note: the high-load warning. */
enum class ScheduleDay { HIGH_LOAD }
