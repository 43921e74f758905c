/*
 * A user's gender: male, female, or UNKNOWN.
 */
package app.user.model

enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
}
