package app.entercode.result

/** How a typed SMS code fared: refused, accepted, or refused for too many tries. */
enum class EventResult { FALSE, TRUE, LIMIT }
