/*
 * Chooses the state of the code-resend button from the remaining seconds. Zero or more shows a
 * countdown, -1 shows a clickable resend button, and anything below -1 shows an empty string.
 */
package app.payment3

import spay.sdk.R

internal class ResendTimerLambda(
    val remainingSeconds: Long
) {

    // build
    fun build() : ResendCodeStatusBtn  =
        if (remainingSeconds > -1) {
            // A value of 30 gives a countdown with a tick of 30; a value of 0 still takes this
            // branch rather than enabling the button.
            ResendCodeStatusBtn(
                textRes = R.string.spay_otp_code_resend_btn_countdown,
                pluralsRes = R.plurals.spay_otp_secs_f,
                textColorRes = R.color.spay_otp_code_info_text_color,
                timerTick = remainingSeconds
            )
        } else if (remainingSeconds == -1L) {
            // Only this exact value gives the clickable resend button.
            ResendCodeStatusBtn(
                textRes = R.string.spay_otp_code_resend_btn,
                textColorRes = R.color.spay_otp_primary_button_color,
                isClickable = true
            )

        } else {
            ResendCodeStatusBtn(
                textRes = R.string.spay_empty_string
            )
        }

}
