package app.rpc

/** The deadline of a call, in milliseconds since the epoch. */
class TimeLimit(val deadlineMillis: Long)
