/*
 * Serializable holder of access token, refresh token and expiry, with a hand-written text form.
 */
package app.auth3

import java.io.Serializable

data class AuthToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long
) : Serializable {
    override fun toString(): String =
        "Token(accessToken=$accessToken, refreshToken=$refreshToken, expiresIn=$expiresIn)"
}
