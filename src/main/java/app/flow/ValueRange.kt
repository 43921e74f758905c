package app.flow

/** A closed range of Long values. */
data class ValueRange(val min: Long, val max: Long)
