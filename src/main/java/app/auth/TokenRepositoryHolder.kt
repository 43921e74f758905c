/*
 * Holds one TokenRepository and exposes it read-only to whoever receives this holder.
 */
package app.auth

import tokens.TokenRepository

class TokenRepositoryHolder(val tokenRepository: TokenRepository)
