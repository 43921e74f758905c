/*
 * Combines authentication and token sources behind AuthGateway and TokenRepository. Stored values
 * such as the last phone, SMS tries, last SMS time, refresh token and expiry are exposed as
 * PreferenceDelegate fields. Other code reads or writes a field through DelegateAccess together
 * with the companion properties entry of the same name. The two token methods only assemble
 * reactive chains from RepositoryCallable and RepositoryFunction objects that point back at this
 * repository, each picked by its index.
 */
package app.auth5

import app.auth4.AuthApiHolder

import authdomain.AuthGateway

import auth.processing.AuthProcessors

import app.auth2.SettingsRepository

import cookies.PersistentCookieJar

import flowables.FlowableSingleStage
import flowables.FlowableStage

import handlers.SharedFunction

import app.auth5.TokenMapper
import mappers.TriesMapper

import reflection.PropertyReferences

import singles.CallableSingle
import singles.SingleTransform

import app.session2.TokenHolder

import tokendomain.TokenRepository

import auth.AuthTokenStorage
import tokenstorage.PreferencesAuthTokenStorage

import kotlin.reflect.KProperty

/**
 * Only authPreferences is not kept as a field; it is used solely to build three of the preference
 * delegates below.
 */
class AuthRepository(
    @JvmField val authNetworkSource: AuthApiHolder,
    authPreferences: SettingsRepository,
    @JvmField val tokenNetworkSource: TokenHolder,
    @JvmField val tokenPreferencesSource: AuthTokenStorage,
    @JvmField val authMemorySource: AuthProcessors,
    @JvmField val tokenMapper: TokenMapper,
    @JvmField val triesMapper: TriesMapper,
    @JvmField val persistentCookieJar: PersistentCookieJar
) : AuthGateway, TokenRepository {

    /**
     * Each delegate is paired with the properties entry of the same name, e.g. lastPhonePreference
     * with properties[1]; the second constructor argument is not that index.
     */
    @JvmField val lastSendSmsTimeMillisPreference = PreferenceDelegate(authPreferences, 2)
    @JvmField val lastPhonePreference = PreferenceDelegate(authPreferences, 1)
    @JvmField val sendSmsTriesPreference = PreferenceDelegate(authPreferences, 4)
    @JvmField val authState = authMemorySource.firstAuthProgressBus
    /**
     * The token delegates read from tokenPreferencesSource rather than authPreferences, the same
     * storage token() reads.
     */
    @JvmField val refreshTokenPreference = PreferenceDelegate(tokenPreferencesSource, 3)
    @JvmField val expiresInPreference = PreferenceDelegate(tokenPreferencesSource, 0)

    /**
     * Casts the storage to PreferencesAuthTokenStorage, so any other AuthTokenStorage passed in
     * makes this throw ClassCastException; the result may be null.
     */
    fun token(): String? = (tokenPreferencesSource as PreferencesAuthTokenStorage).getAccessToken()

    fun loadStoredToken(): CallableSingle {
        val callable = RepositoryCallable(this, 0)
        return CallableSingle(callable, 2)
    }

    /**
     * The stages wrap one another in order. The callable's result goes through function 0, then to
     * a Flowable and a shared stage, then back to a Single, then through functions 1 and 2. Each
     * function sees the previous stage's output, so reordering the steps changes what it receives.
     */
    fun doRefreshToken(): SingleTransform {
        val callable = RepositoryCallable(this, 1)
        val fromCallable = CallableSingle(callable, 2)
        val refreshFunction = RepositoryFunction(this, 0)
        val refreshed = SingleTransform(fromCallable, refreshFunction, 0)
        val sharedFunction = SharedFunction.DEFAULT
        val flowable = refreshed.toFlowable()
        val staged = FlowableStage(flowable, sharedFunction, 4)
        val single = FlowableSingleStage(staged, null, 0)
        val mapFunction = RepositoryFunction(this, 1)
        val mapped = SingleTransform(single, mapFunction, 1)
        val resultFunction = RepositoryFunction(this, 2)
        return SingleTransform(mapped, resultFunction, 0)
    }

    companion object {
        /** Property references for the preference delegates, in the order the delegates are indexed by. */
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(
            PropertyReferences.mutableProperty(AuthRepository::class.java, "lastSendSmsTimeMillis", "getLastSendSmsTimeMillis()J", 0),
            PropertyReferences.mutableProperty(AuthRepository::class.java, "lastPhone", "getLastPhone()Ljava/lang/String;", 0),
            PropertyReferences.mutableProperty(AuthRepository::class.java, "sendSmsTries", "getSendSmsTries()I", 0),
            PropertyReferences.mutableProperty(AuthRepository::class.java, "refreshToken", "getRefreshToken()Ljava/lang/String;", 0),
            PropertyReferences.mutableProperty(AuthRepository::class.java, "expiresIn", "getExpiresIn()J", 0)
        )
    }
}
