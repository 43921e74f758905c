package profile

/**
 * The user's profile (name, birth date, email, gender, subscriptions) as the server keeps it.
 */
interface ProfileRepository
