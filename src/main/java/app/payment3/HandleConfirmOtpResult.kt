package app.payment3

/**
 * OtpAction that carries a confirm-OTP result together with its timer value.
 */
data class HandleConfirmOtpResult(
    val result: ConfirmOtpResult,
    val timerTime: Long
) : OtpAction()
