package app.error3

/**
 * Severity of a Logger2 call; calls below Logger2.logLevel are dropped.
 */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }
