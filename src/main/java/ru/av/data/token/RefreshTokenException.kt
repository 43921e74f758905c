/*
 * Sealed hierarchy of repository errors from token refresh. Each of its three subclasses carries a
 * fixed message. A when over RefreshTokenException can therefore list them exhaustively.
 */
package ru.av.data.token

import ru.av.data.exception.AvRepositoryException

internal sealed class RefreshTokenException(
    message: String,
) : AvRepositoryException(message = message) {

    /**
     * Its message says the old token is null, so the case covers refreshing with no stored token.
     */
    class RefreshTokenRequiredException : RefreshTokenException(message = "Old token is null")
    class RefreshTokenExpiredException : RefreshTokenException(message = "Refresh token is expired. Logout.")
    class RefreshTokenInternalServerError : RefreshTokenException(message = "Refresh token internal server error")
}
