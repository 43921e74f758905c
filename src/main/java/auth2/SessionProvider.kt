package auth2

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import concurrent.zip.FlowableFromSource
import io.reactivex.rxjava3.core.Single

/**
 * Requires the repository to be an AuthRepositoryImpl; any other implementation fails the cast
 * when session is read.
 */
class SessionProvider(
    private val authRepository: AuthRepository
) {
    /**
     * Recomputed on every read, so each access calls loadStoredToken again.
     */
    val session: FlowableFromSource<Token>
        get() = (authRepository as AuthRepositoryImpl).loadStoredToken()

    /** Whether a user is signed in now: the stored session holds an access token. */
    operator fun invoke(): Single<Boolean> = session.firstOrError().map { !it.accessToken.isNullOrEmpty() }
}
