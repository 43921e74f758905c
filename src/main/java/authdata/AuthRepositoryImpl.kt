package authdata

import auth.AuthRepository
import auth.AuthTokenStorage
import auth2.Token
import concurrent.zip.FlowableFromSource
import io.reactivex.rxjava3.core.Flowable

/** The session as the app keeps it: the tokens in [tokenStorage]. */
class AuthRepositoryImpl(private val tokenStorage: AuthTokenStorage) : AuthRepository {

    /** The stored tokens, read when subscribed. */
    fun loadStoredToken(): FlowableFromSource<Token> =
        FlowableFromSource(Flowable.fromCallable { Token(tokenStorage.accessToken, tokenStorage.refreshToken) })
}
