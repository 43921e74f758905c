/*
 * Turns elapsed seconds into a remaining-time value measured against a fixed period.
 */
package app.timer

import countdown.RemainingTimeValue

// This Function computes a RemainingTimeValue given two inputs.
class RemainingTimeFunction(private val timerPeriod: Long, private val timerDelayed: Long) : Function2<Long, Long, Any> {
    override fun invoke(secondsPassed: Long, milliseconds: Long): Any {
        // With period 60, delay 5 and 10 seconds passed, remainingSeconds is 60 - (10 + 5) = 45.
        // It goes negative once seconds passed plus delay exceed the period.
        return RemainingTimeValue(
            remainingSeconds = timerPeriod - (secondsPassed + timerDelayed),
            timerPeriod = timerPeriod
        )
    }
}
