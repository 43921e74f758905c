/*
 * Effect carrying an SMS code meant to fill the input.
 */
package smscode

data class SmsAutoFillEffect(val smsCode: String) : SmsCodeEffect()
