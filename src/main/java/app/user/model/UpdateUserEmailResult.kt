/*
 * Wraps a single message string and, unlike the other models here, is not Serializable.
 */
package app.user.model

data class UpdateUserEmailResult(
    val message: String
)
