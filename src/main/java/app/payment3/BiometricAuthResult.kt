/*
 * Outcome of a biometric check, enabled exactly when authentication succeeded.
 */
package app.payment3

data class BiometricAuthResult(
    val authData: BiometricAuth? = null,
    val error: String? = null,
    val isAuthSuccess: Boolean,
) : Enablable {
    override val isEnabled: Boolean
        get() = isAuthSuccess
}
