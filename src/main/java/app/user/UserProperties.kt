/*
 * Value holding a user's optional id, authorization state and push permission.
 */
package app.user

data class UserProperties(
    val userId: String?,
    val isAuthorized: Boolean,
    val isPushAllowed: Boolean,
)
