package authdata

import android.content.SharedPreferences
import auth.AuthRepository
import auth.AuthTokenStorage
import auth2.Token
import auth2.UserState
import concurrent.zip.FlowableFromSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import tokens.TokenRepository

/**
 * The session as the app keeps it: the tokens in [tokenStorage], renewed through [tokens] and revoked at
 * log out through [tokenService].
 */
class AuthRepositoryImpl(
    private val tokenStorage: AuthTokenStorage,
    val tokenService: TokenService,
    tokens: TokenRepository,
) : AuthRepository, TokenRepository by tokens {

    /** Whether a user signed in on this device (log out clears it). */
    val loginStateStorage = LoginStateStorage(tokenStorage.sharedPreferences)

    /** Signed in or not, now and on each change of the stored access token (sign-in, log out). */
    val authState: BehaviorProcessor<UserState> = BehaviorProcessor.createDefault(currentState())

    /** The codes that SMSes brought (SmsBroadcastReceiver), for the code screen open at the time. */
    val smsCodes: PublishProcessor<String> = PublishProcessor.create()

    // Held here: the preferences keep their listeners only weakly.
    private val tokenListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        val state = currentState()
        if (authState.value != state) authState.onNext(state)
    }

    init {
        tokenStorage.sharedPreferences.registerOnSharedPreferenceChangeListener(tokenListener)
    }

    private fun currentState() = UserState(!tokenStorage.accessToken.isNullOrEmpty())

    fun getAccessToken(): String? = tokenStorage.accessToken

    val refreshToken: String? get() = tokenStorage.refreshToken

    val expiresAt: Long get() = tokenStorage.expiresIn

    /** Drops the stored tokens (log out); [authState] turns to signed out through the listener. */
    fun deleteToken() {
        tokenStorage.accessToken = null
        tokenStorage.refreshToken = null
        tokenStorage.expiresIn = 0L
    }

    /** The stored tokens, read when subscribed. */
    fun loadStoredToken(): FlowableFromSource<Token> =
        FlowableFromSource(Flowable.fromCallable { Token(tokenStorage.accessToken, tokenStorage.refreshToken) })
}
