package app.payment3

/**
 * Event pairing the option state with its timer value (the one-time password screen's countdown).
 */
internal data class OneTimePasswordTimer(
    val state: BnplNamedOption,
    val timerTime: Long,
) : Event()
