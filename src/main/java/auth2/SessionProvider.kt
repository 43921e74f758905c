package auth2

import auth.AuthRepository
import authdata.AuthRepositoryImpl
import concurrent.zip.FlowableFromSource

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
}
