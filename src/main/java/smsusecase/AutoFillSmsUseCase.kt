package smsusecase

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import auth.processing.SmsDispatchTask
import io.reactivex.rxjava3.core.Completable

/** Hands a code that an SMS brought to the code screen that waits for it (the repository's [AuthRepositoryImpl.authMemorySource]). */
class AutoFillSmsUseCase(private val authRepository: AuthRepository) {
    fun fillCode(code: String): Completable = Completable.fromAction {
        SmsDispatchTask((authRepository as AuthRepositoryImpl).authMemorySource, code, SmsDispatchTask.SMS_SUCCESS).run()
    }
}
