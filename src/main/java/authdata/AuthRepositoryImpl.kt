package authdata

import android.content.SharedPreferences
import auth.AuthRepository
import auth.AuthTokenStorage
import auth2.Token
import auth2.UserState
import auth.processing.AuthProcessors
import app.rx.operators.ValueBox
import concurrent.zip.FlowableFromSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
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

    /**
     * The sign-in's memory: signed in or not, the access token and the code that an SMS brought (SmsBroadcastReceiver), kept
     * until the next code step opens (the first commit's service provider, kind 5, builds it so).
     */
    val authMemorySource = AuthProcessors(
        BehaviorProcessor.createDefault(tokenStorage.accessToken != null),
        BehaviorProcessor.createDefault(ValueBox(tokenStorage.accessToken)),
        BehaviorProcessor.create(),
    )

    /** The codes that SMSes brought, for the code screen open at the time. */
    val smsCodes: Flowable<String> = authMemorySource.autoFillOtpProcessor.filter { it.value != null }.map { it.value!! }

    // Held here: the preferences keep their listeners only weakly.
    private val tokenListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        val state = currentState()
        if (authState.value != state) authState.onNext(state)
        authMemorySource.authStateProcessor.onNext(state.isAuthorized)
        authMemorySource.accessTokenProcessor.onNext(ValueBox(tokenStorage.accessToken))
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
