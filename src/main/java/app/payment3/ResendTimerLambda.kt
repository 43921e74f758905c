package app.payment3

import spay.sdk.R

/**
 * remainingSeconds of zero or more shows the countdown. Exactly -1 enables resend. Anything lower
 * gives empty text with all other defaults.
 */
class ResendTimerLambda(
    val remainingSeconds: Long
) {

    // build
    fun build() : ResendCodeStatusBtn  =
        if (remainingSeconds > -1) {
            ResendCodeStatusBtn(
                strResId = R.string.spay_otp_code_resend_btn_countdown,
                strResIdWithPlurals = R.plurals.spay_otp_secs_f,
                bgResId = R.color.spay_otp_code_info_text_color,
                value = remainingSeconds
            )
        } else if (remainingSeconds == -1L) {
            ResendCodeStatusBtn(
                strResId = R.string.spay_otp_code_resend_btn,
                bgResId = R.color.spay_otp_primary_button_color,
                isButtonEnable = true
            )

        } else {
            ResendCodeStatusBtn(
                strResId = R.string.spay_empty_string
            )
        }

}
