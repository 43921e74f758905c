package app.adult

import api.Confirm18PlusApi
import io.reactivex.rxjava3.core.Completable

/** Sends the user's answer to the adult-content question to the server. */
class PostUserAdultUseCase(private val api: Confirm18PlusApi) {
    operator fun invoke(isAdult: Boolean): Completable = api.confirmAdult(isAdult)
}
