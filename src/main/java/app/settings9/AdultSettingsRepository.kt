package app.settings9

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

/** The user's adult-content setting, which the home feed's and the promos' sources are handed. */
class AdultSettingsRepository {
    private val isAdult = BehaviorProcessor.createDefault(false)

    /** Whether the user confirmed adult content (not until confirmed), and each change. */
    fun observeIsAdult(): Flowable<Boolean> = isAdult

    /** Keeps the user's answer. */
    fun setIsAdult(adult: Boolean) = isAdult.onNext(adult)

    /** The search's adult-content notice is shown until the user confirmed adult content. */
    fun shouldShowAdultSnackbar(): Single<Boolean> = isAdult.firstOrError().map { !it }
}
