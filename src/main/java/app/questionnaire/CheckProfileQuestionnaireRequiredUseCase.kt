package app.questionnaire

import app.rx.operators.ValueBox
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Whether the profile questionnaire must be shown after the splash (`ActionConsumer`'s step 1 calls it)
 * or before a subscription: the signed-in user's [profiles] (the graph's profile store, or for the splash the
 * profile loaded afresh) still lack a first name or birth date; false while no profile is loaded. Once the
 * questionnaire's answers are sent, the server's profile holds both and the check says done.
 */
class CheckProfileQuestionnaireRequiredUseCase(
    private val profiles: Flowable<out ValueBox<UserProfile?>> = Flowable.just(ValueBox(null)),
) {
    fun execute(showPosButtons: Boolean = false): Single<Boolean> = profiles.firstOrError()
        .map { box -> box.value?.let { it.firstName.isNullOrBlank() || it.birthDate == null } ?: false }

    /** The same check, as the cards screen calls it. */
    operator fun invoke(showPosButtons: Boolean = false): Single<Boolean> = execute(showPosButtons)
}
