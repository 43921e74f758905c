/*
 * Holds a SharedPreferences reference that stays null until initPreferences succeeds, so
 * initPreferences must run before get or set, which otherwise throw IllegalStateException.
 * initPreferences repeats the creation call to x3.b_2.a, passing a value taken from
 * createMasterKey, and keeps the first non-null result. The retry counter is never reset, so the
 * attempt limit covers the whole life of the object and not each call.
 */
package app.payment3

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

internal class EncryptedPrefs(applicationContext: Context) {

    private var preferences: SharedPreferences? = null

    private val context = applicationContext
    private var retryCount = 0
    private val maxRetries = 10

    /**
     * Reads with an empty default, so an absent key returns that default rather than null.
     */
    operator fun get(key: String): String {
        return preferences?.getString(key, "") ?: throw IllegalStateException(
            "EncryptedSharedPreferences is not initialized"
        )
    }

    /**
     * Builds a 256-bit GCM key spec with no padding and no user authentication. The spec is
     * applied to the builder only after two checks pass: builder.c must be null and builder.a must
     * equal the value derived from the spec. The method then returns builder.a().
     */
    private fun createMasterKey(): v4.m_2 {
        val spec = KeyGenParameterSpec.Builder(
            "_androidx_security_master_key_",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setUserAuthenticationRequired(false)
            .build()
        val builder = androidx.biometric.s_2(context)
        if (builder.c != null) {
            throw IllegalArgumentException("KeyGenParamSpec set after setting a KeyScheme")
        }
        if (builder.a != x3.e_2.a(spec)) {
            throw IllegalArgumentException(
                "KeyGenParamSpec's key alias does not match provided alias (" + builder.a + " vs " + x3.e_2.a(spec)
            )
        }
        builder.b = spec
        return builder.a()
    }

    /**
     * A null value is not written and leaves any existing entry in place.
     */
    internal operator fun set(key: String, s: String?) {
        val edit = (preferences
            ?: throw IllegalStateException("EncryptedSharedPreferences is not initialized")).edit()

        if (s != null) {
            edit.putString(key, s)
        }
        edit.apply()
        edit.apply()
    }

    /**
     * Each attempt is counted and logged. On failure the plain "SPAY_ENCRYPTED_DATA" file is
     * cleared so the next attempt starts empty, and the method calls itself until creation returns
     * a value or the retry limit is reached.
     */
    internal fun initPreferences() {
        val encryptedPrefs = context
        retryCount++
        u21.d_2.a.f("ENCRYPT_SP count of try - $retryCount")
        // With maxRetries at 10, the tenth call raises retryCount to 10 and stops here, so at most
        // nine creation attempts run. Setting preferences to null then makes later get and set
        // calls throw.
        if (maxRetries <= retryCount) {
            preferences = null
            return
        }
        runCatching {
            x3.b_2.a(
                "SPAY_ENCRYPTED_DATA",
                createMasterKey().b as String,
                encryptedPrefs
            )
        }.onFailure {
            encryptedPrefs.getSharedPreferences(
                "SPAY_ENCRYPTED_DATA",
                Context.MODE_PRIVATE
            ).edit().clear().apply()
        }.getOrNull()?.let {
            preferences = it
        } ?: run {
            initPreferences()
        }
    }

}
