package tokens

/**
 * Hands out the access token of the signed-in user, null when nobody is signed in.
 */
interface TokenRepository {
    val token: String?
}
