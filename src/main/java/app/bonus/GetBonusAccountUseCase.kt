package app.bonus

import app.rx.operators.ValueBox
import auth.AuthTokenStorage
import io.reactivex.rxjava3.core.Single

/**
 * The signed-in user's bonus account: none for a guest. A signed-in user's account comes from the
 * loyalty part's bonus repository, which is not in the build yet, so it fails and the splash goes on
 * without a card.
 */
class GetBonusAccountUseCase(private val authTokenStorage: AuthTokenStorage) {
    operator fun invoke(): Single<ValueBox<Any?>> =
        if (authTokenStorage.accessToken == null) Single.just(ValueBox(null))
        else Single.error(UnsupportedOperationException("the bonus repository is not in the build"))
}
