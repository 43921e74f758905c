package smsusecase

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import io.reactivex.rxjava3.core.Completable

/** Hands a code that an SMS brought to the code screen that waits for it (the repository's [AuthRepositoryImpl.smsCodes]). */
class AutoFillSmsUseCase(private val authRepository: AuthRepository) {
    fun fillCode(code: String): Completable = Completable.fromAction {
        (authRepository as AuthRepositoryImpl).smsCodes.onNext(code)
    }
}
