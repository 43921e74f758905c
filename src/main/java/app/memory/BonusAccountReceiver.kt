package app.memory

import app.rx.operators.ValueBox
import bonus.account.BonusAccount
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The bonus account kept in memory once loaded ([changes]: an empty box until then). */
class BonusAccountReceiver {

    private val account = BehaviorProcessor.createDefault(ValueBox<BonusAccount?>(null))

    val changes: Flowable<ValueBox<BonusAccount?>> get() = account

    fun putBonusAccount(bonusAccount: BonusAccount) = account.onNext(ValueBox(bonusAccount))

    /** Forgets the account (the log out): an empty box again. */
    fun removeBonusAccount() = account.onNext(ValueBox(null))
}
