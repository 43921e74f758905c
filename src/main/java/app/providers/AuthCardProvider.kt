package app.providers

import io.reactivex.rxjava3.core.Single
import auth.AuthRepository

class AuthCardProvider(val authRepository: AuthRepository) {

    /**
     * Each call reads the stored token again and extracts numbers from the given cards.
     */
    fun observeCards(cards: List<Any>): Single<*> {
        return authRepository.loadStoredToken().map { it.extractCardNumbers(cards) }
    }

}
