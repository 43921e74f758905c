package app.payment3

/**
 * Event pairing the option state with its timer value.
 */
internal data class OneTimePassword(
    val state: BnplNamedOption,
    val timerTime: Long,
) : Event()
