package app.payment3

/**
 * Base of the session's results (the session-id response); it holds nothing itself.
 */
abstract class SessionState
