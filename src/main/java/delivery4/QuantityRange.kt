package delivery4

import app.delivery.calendar.DayOfWeekAdjuster

/**
 * This is a plain class, not a data class, so equality is by reference. It is also not
 * Serializable.
 */
class QuantityRange(
    val range: DayOfWeekAdjuster,
    val limit: Int
)
