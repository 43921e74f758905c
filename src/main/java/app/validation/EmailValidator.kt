package app.validation

import android.util.Patterns

/**
 * Validates email addresses
 */
object EmailValidator {

    /**
     * isNotBlank short-circuits, so blank input returns false without running the pattern.
     */
    fun isValidEmail(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** [isValidEmail] under the name the questionnaire calls it by. */
    fun isValid(email: String): Boolean = isValidEmail(email)
}
