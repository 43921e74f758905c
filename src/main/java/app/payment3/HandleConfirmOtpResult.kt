package app.payment3

/**
 * The action that carries the bank's answer to a one-time code (a [WrongCodeConfirm], a [ConfirmSuccess], ...) together
 * with its timer value.
 */
data class HandleConfirmOtpResult(
    val result: BnplNamedOption,
    val timerTime: Long
) : ScreenAction()
