/*
 * Pairs the stored auth token with a lambda that calls its extractCardNumbers on the given cards,
 * inside a g_2 given argument 1.
 */
package app.providers

import auth.AuthRepository
import concurrent.zip.g_2

class AuthCardProvider(val authRepository: AuthRepository) {

    fun observeCards(cards: List<Any>): g_2<*, *> {
        return g_2(authRepository.loadStoredToken(), { it.extractCardNumbers(cards) }, 1)
    }

}
