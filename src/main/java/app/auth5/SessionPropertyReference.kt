/*
 * Adapts five stored auth and session properties to Kotlin's mutable property reference API, with
 * the integer id choosing the target. get and set route ids 0 and 3 to a TokenPreferencesSource
 * receiver and the others to an AuthPreferencesImpl receiver. The companion supplies the owner
 * class, property name and JVM getter signature that the superclass constructor needs for each id.
 * The receiver must have the type that the id expects, or the cast throws.
 */
package app.auth5

import auth.TokenPreferencesSource
import app.auth2.AuthPreferencesImpl
import app.auth2.SettingsRepository
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SessionPropertyReference(
    receiver: Any,
    val id: Int
) : MutablePropertyReference0Impl(receiver, owner(id), name(id), signature(id), 0) {

    /**
     * Any id other than 0 to 3, for example 4, reads sendSmsTries.
     */
    override fun get(): Any? = when (id) {
        0 -> (receiver as TokenPreferencesSource).expiresIn
        1 -> (receiver as AuthPreferencesImpl).lastPhone
        2 -> (receiver as AuthPreferencesImpl).lastSmsRequestTimeStamp
        3 -> (receiver as TokenPreferencesSource).refreshToken
        else -> (receiver as AuthPreferencesImpl).sendSmsTries
    }

    /**
     * A value of the wrong type, or null for the Long and Int properties, makes the cast throw.
     */
    override fun set(value: Any?) {
        when (id) {
            0 -> (receiver as TokenPreferencesSource).expiresIn = value as Long
            1 -> (receiver as AuthPreferencesImpl).lastPhone = value as String?
            2 -> (receiver as AuthPreferencesImpl).lastSmsRequestTimeStamp = value as Long
            3 -> (receiver as TokenPreferencesSource).refreshToken = value as String?
            else -> (receiver as AuthPreferencesImpl).sendSmsTries = value as Int
        }
    }

    companion object {
        private fun owner(id: Int) = when (id) {
            1, 2, 4 -> SettingsRepository::class.java
            else -> TokenPreferencesSource::class.java
        }

        private fun name(id: Int) = when (id) {
            1 -> "lastPhone"
            2 -> "lastSmsRequestTimeStamp"
            3 -> "refreshToken"
            4 -> "sendSmsTries"
            else -> "expiresIn"
        }

        private fun signature(id: Int) = when (id) {
            1 -> "getLastPhone()Ljava/lang/String;"
            2 -> "getLastSmsRequestTimeStamp()J"
            3 -> "getRefreshToken()Ljava/lang/String;"
            4 -> "getSendSmsTries()I"
            else -> "getExpiresIn()J"
        }
    }
}
