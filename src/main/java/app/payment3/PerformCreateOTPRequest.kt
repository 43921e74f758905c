/*
 * Holds an OTP request together with its actionOnSuccess lambda as a BnplParameter.
 */
package app.payment3

internal data class PerformCreateOTPRequest(
    val request: OtpRequest,
    val actionOnSuccess: PayPartsToolLambda,
) : BnplParameter()
