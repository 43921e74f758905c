package app.loyaltydata

import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** The user's current loyalty level as the app last learnt it; none until the loyalty part tells it one. */
open class LoyaltyLevelRepository {
    private val currentLevel = BehaviorSubject.createDefault(ValueBox<Any?>(null))

    fun observeCurrentLevel(): Single<ValueBox<Any?>> = currentLevel.firstOrError()
}
