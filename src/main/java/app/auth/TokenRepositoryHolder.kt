package app.auth

import token.TokenRepository

/**
 * Only exposes the repository and adds no behaviour of its own.
 */
class TokenRepositoryHolder(val tokenRepository: TokenRepository)
