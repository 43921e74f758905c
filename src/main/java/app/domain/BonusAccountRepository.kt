package app.domain

import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import loyalty.card.TransferRequest
import loyalty.card.TransferResult

/** The user's bonus account as the loyalty screens read it, and the bonus transfer with its check. */
interface BonusAccountRepository {
    fun getBonusAccount(): Single<BonusAccount>

    fun transfer(transferRequest: TransferRequest): Single<TransferResult>

    /** The server's check of [transferRequest]'s recipient (`checkPhoneForTransfer`), before the transfer's code is asked for. */
    fun validateTransfer(transferRequest: TransferRequest): Completable
}
