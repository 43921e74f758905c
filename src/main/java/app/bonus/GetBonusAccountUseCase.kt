package app.bonus

import app.domain.BonusAccountRepository
import app.rx.operators.ValueBox
import auth.AuthTokenStorage
import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Single

/** The signed-in user's bonus account (the loyalty part's bonus repository, `profile/cards`): none for a guest. */
class GetBonusAccountUseCase(private val authTokenStorage: AuthTokenStorage, private val repository: BonusAccountRepository) {
    operator fun invoke(): Single<ValueBox<BonusAccount?>> =
        if (authTokenStorage.accessToken == null) Single.just(ValueBox(null))
        else repository.getBonusAccount().map { ValueBox(it) }
}
