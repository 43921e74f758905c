/*
 * A PhoneError subtype that carries a single ErrorDescription.
 */
package app.payment3

data class ConfirmValidationError(
    val description: ErrorDescription,
) : PhoneError()
