package countdown

/**
 * A countdown's state: the seconds left (negative once the period is over) of a period of timerPeriod
 * seconds, as `app.timer.RemainingTimeFunction` makes it.
 */
data class RemainingTimeValue(
    val remainingSeconds: Long,
    val timerPeriod: Long
)
