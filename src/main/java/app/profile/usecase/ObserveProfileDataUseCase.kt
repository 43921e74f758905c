package app.profile.usecase

import app.rx.operators.ValueBox
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Flowable

/** The signed-in user's profile as the profile storage holds it; nothing is emitted while there is none. */
class ObserveProfileDataUseCase(private val profile: Flowable<ValueBox<UserProfile?>>) {
    fun getConfig(): Flowable<UserProfile> = profile.concatMapIterable { listOfNotNull(it.value) }
}
