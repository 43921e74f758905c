package profiledomain

import api.ProfileApi
import app.checkout.network.ConfirmationSource
import app.user.model.UpdateUserEmailResult
import io.reactivex.rxjava3.core.Single

/** Sends the user's new email, which then waits for its confirmation; the result's message tells the user so. */
class UpdateEmailUseCase(private val profileApi: ProfileApi) {
    operator fun invoke(email: String): Single<UpdateUserEmailResult> =
        profileApi.updateEmail(ConfirmationSource(email)).map { UpdateUserEmailResult(it.message) }

    /** The same sending, under the name the profile screen calls it by. */
    fun checkEmail(email: String): Single<UpdateUserEmailResult> = invoke(email)
}
