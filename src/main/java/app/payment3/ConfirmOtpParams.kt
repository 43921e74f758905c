/*
 * Groups the authorization, OTP request body, phone number and timer time for confirming an OTP
 * code.
 */
package app.payment3

import spay.sdk.domain.model.request.ConfirmOtpRequestBody

data class ConfirmOtpCodeUseCaseRequestParams(
    val authorization: String,
    val confirmOtpRequest: ConfirmOtpRequestBody,
    val mobilePhone: String,
    val timerTime: Long
)
