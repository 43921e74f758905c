package app.timing

import io.reactivex.rxjava3.functions.Function

/** The seconds left of a countdown as the screen shows them: 75 is "1:15". */
class TimerValueToTimeMapper : Function<Long, ListParams> {
    override fun apply(secondsLeft: Long): ListParams =
        ListParams(secondsLeft, "%d:%02d".format(secondsLeft / 60, secondsLeft % 60))
}
