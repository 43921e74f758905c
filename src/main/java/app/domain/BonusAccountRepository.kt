package app.domain

import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Single
import loyalty.card.TransferRequest
import loyalty.card.TransferResult

/** The user's bonus account as the loyalty screens read it, and the bonus transfer. */
interface BonusAccountRepository {
    fun getBonusAccount(): Single<BonusAccount>

    fun transfer(transferRequest: TransferRequest): Single<TransferResult>
}
