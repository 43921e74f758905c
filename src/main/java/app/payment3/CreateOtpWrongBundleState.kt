/*
 * Carries a description resource and a phone number, and passes the phone on to LoadEffectParams.
 */
package app.payment3

internal data class CreateOtpWrongBundleState(
    val description: TextResource,
    val phone: String
): LoadEffectParams(phone)
