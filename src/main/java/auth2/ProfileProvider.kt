package auth2

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Requires the repository to be an AuthRepositoryImpl; any other implementation makes every read
 * of profile throw ClassCastException.
 */
class ProfileProvider(
    private val authRepository: AuthRepository
) {
    /**
     * A getter, not a stored field, so each read goes back to the repository.
     */
    val profile: BehaviorProcessor<UserState>
        @JvmName("profile") get() = (authRepository as AuthRepositoryImpl).authState

    /** The signed-in state as the view models read it (`getProfile()`, or calling the use case). */
    fun getProfile(): BehaviorProcessor<UserState> = profile

    operator fun invoke(): BehaviorProcessor<UserState> = profile
}
