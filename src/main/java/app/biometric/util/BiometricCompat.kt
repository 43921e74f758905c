package app.biometric.util

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.security.identity.IdentityCredential
import android.security.keystore.KeyProperties
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.inputmethod.EditorInfo

import androidx.biometric.a0_2
import androidx.biometric.y_2
import androidx.biometric.z_2
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner

import app.common2.ValueHolder
import app.size.Dimension

import com.google.crypto.tink.internal.t_2

import app.ui.common.c_2

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import lifecycle.LifecycleScopes

import org.xmlpull.v1.XmlPullParser

/** Assorted helpers for crypto objects, XML attributes, strings and collections. */
object BiometricCompat {

    // Helper methods for validating arguments.

    fun requireNonNegative(value: Int, message: String) {
        // Zero passes. Any value below zero throws IllegalArgumentException, with message as the
        // prefix.
        require(value >= 0) { "$message cannot be negative but was: $value" }
    }

    /**
     * Helper method for creating a fake [ValueHolder] backed by a freshly generated AES key
     * from the Android keystore.
     *
     * @return The fake crypto object, or `null` if it could not be created.
     */
    fun createFakeCryptoObject(): ValueHolder? {
        try {
            // Get an instance of the Android keystore.
            val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore must be loaded before getKey below. No stream is read, hence null.
            keyStore.load(null)

            // The key is generated and then read back under this alias, so both uses must stay in
            // step.
            val alias = "androidxBiometric"

            val builder =
                y_2.b(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)

            y_2.d(builder)

            y_2.e(builder)

            // Generate the keys to be used.
            val keyGenerator =
                KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
                )
            // Generation runs only after the builder steps above, and generateKey stores the key
            // under the alias.
            y_2.c(keyGenerator, y_2.a(builder))
            keyGenerator.generateKey()

            // Load the generated key from the keystore.
            val key = keyStore.getKey(alias, null) as SecretKey?

            // Set the keys for use in a symmetric cryptographic operation.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)

            // Return the fake crypto object.
            return ValueHolder(cipher)
        } catch (e: NoSuchPaddingException) {
            // Each listed failure is logged and falls through to return null. Any other exception
            // type reaches the caller.
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: NoSuchAlgorithmException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: CertificateException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: KeyStoreException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: InvalidKeyException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: InvalidAlgorithmParameterException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: UnrecoverableKeyException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: IOException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        } catch (e: NoSuchProviderException) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
        }
        return null // Failed to create fake crypto object.
    }

    /**
     * Resolves the given attribute ID into a corresponding corresponding resource ID using the given
     * context.
     *
     * @param context     The application or activity context.
     * @param attribute   The attribute to try to resolve.
     * @param defaultAttr The resource ID to use if the attribute can't be resolved.
     * @return The resolved resource ID or the default resource ID.
     */
    fun resolveAttrIdOrDefault(context: Context, attribute: Int, defaultAttr: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, references are followed. The result is always one of the two
        // inputs: attribute when it resolves to a non-zero resource, otherwise defaultAttr.
        context.theme.resolveAttribute(attribute, value, true)
        // Resolved value is not 0 if it is an attribute or a resource.
        return if (value.resourceId != 0) attribute else defaultAttr
    }

    // Lifecycle helpers.
    val LifecycleOwner.lifecycleScope: LifecycleCoroutineScopeImpl
        /**
         * Gets a [LifecycleCoroutineScope] for this owner's [Lifecycle].
         */
        get() = LifecycleScopes.coroutineScopeOf(lifecycle)


    // Helper methods for stylizing views using XML attributes.

    /**
     * Gets a color attribute value from an XML file.
     *
     * @param a              The set of parsed attributes.
     * @param parser         The XML parser to read the platform namespace attribute.
     * @param theme          The theme against which to inflate the color state list, or `null`
     * to use the parser's default theme.
     * @param attrName       The name of the attribute to read.
     * @param attrResId      The ID of an attribute resolving to a resource identifier.
     * @return The color attribute value
     */
    fun getComplexColor(
        a: TypedArray, parser: XmlPullParser, theme: Resources.Theme?,
        attrName: String, attrResId: Int,
    ): c_2 {
        // There are three outcomes: an inline color, a color inflated from the referenced
        // resource, or a fallback built with zero data.
        var complexColor: c_2?

        if (hasAttribute(parser, attrName)) {
            val value = TypedValue()
            a.getValue(attrResId, value)
            val type = value.type
            // Color ints sit directly in value.data, so no resource lookup is needed.
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT
                && type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                complexColor = c_2(
                    null, null,
                    value.data, 0
                )
                return complexColor

            } else {
                val resources = a.resources
                // resId is 0 when the attribute holds no resource reference. That 0 is still
                // passed on.
                val resId = a.getResourceId(attrResId, 0)

                // Any exception here is logged and dropped. A null result also falls through to
                // the fallback.
                try {
                    complexColor = c_2.c(resources, resId, theme)
                    if (complexColor != null)
                        return complexColor

                } catch (e: Exception) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                }
            }
        }
        // This is reached when the attribute is absent, inflation throws, or c_2.c returns null.
        complexColor = c_2(null, null, 0, 0)

        return complexColor
    }

    /**
     * Gets a float attribute value from an XML file.
     *
     * @param a         The set of parsed attributes.
     * @param parser    The XML parser to read the platform namespace attribute.
     * @param attrName  The name of the attribute to read.
     * @param attrResId The ID of an attribute resolving to a resource identifier.
     * @param defValue  The value to return if the attribute is missing.
     * @return The value of the attribute from the set of parsed attributes or, if the parser
     * or attribute can't be read, `defValue`
     */
    fun getFloatAttribute(
        a: TypedArray, parser: XmlPullParser,
        attrName: String, attrResId: Int, defValue: Float,
    ): Float {
        // Presence is decided only by the parser. A value set in a but missing from the parser
        // still yields defValue.
        return if (!hasAttribute(parser, attrName)) {

            defValue                                // Returning fallback value.

        } else a.getFloat(attrResId, defValue)
    }

    /**
     * Gets an integer attribute value from an XML file.
     *
     * @param a         The set of parsed attributes.
     * @param parser    The XML parser to read the platform namespace attribute.
     * @param attrName  The name of the attribute to read.
     * @param attrResId The ID of an attribute resolving to a resource identifier.
     * @param defValue  The value to return if the attribute is missing.
     * @return The value of the attribute from the set of parsed attributes or, if the parser
     * or attribute can't be read, `defValue`
     */
    fun getIntAttribute(
        a: TypedArray, parser: XmlPullParser,
        attrName: String, attrResId: Int, defValue: Int,
    ): Int {
        // Same presence rule as getFloatAttribute.
        return if (!hasAttribute(parser, attrName)) {

            defValue                                // Returning fallback value.

        } else a.getInt(attrResId, defValue)
    }

    /**
     * Gets a string attribute value, preferring the primary attribute and falling back to the
     * compat attribute.
     *
     * @param a          The set of parsed attributes.
     * @param attrResId  The ID of an attribute resolving to a resource identifier.
     * @param compatResId The ID of an attribute resolving to a resource identifier, used as a
     * fallback for if the primary attribute is not set in the attribute
     * set.
     * @return The value of the attribute from the set of parsed attributes or `null` if the
     * attribute can't be read.
     */
    fun getStringAttribute(a: TypedArray, attrResId: Int, compatResId: Int): String? {
        // The compat attribute is read only when the primary one is null. If both are null, the
        // result is null.
        val primaryValue = a.getString(attrResId)
        return primaryValue ?: a.getString(compatResId)
    }

    fun hasAttribute(parser: XmlPullParser, attrName: String): Boolean {
        // Only the platform android namespace is checked, so the same name in any other namespace
        // counts as missing.
        return parser.getAttributeValue(
            "http://schemas.android.com/apk/res/android",
            attrName
        ) != null
    }

    /**
     * Obtains styled attributes from the theme if one is given, otherwise unstyled attributes
     * from the resources.
     */
    fun obtainAttributes(
        res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray,
    ): TypedArray {
        // Without a theme, attributes are read unstyled and theme attribute references are not
        // resolved.
        if (theme == null) {
            return res.obtainAttributes(set, attrs)
        }
        // The two zeros mean no default style attribute and no default style resource.
        return theme.obtainStyledAttributes(set, attrs, 0, 0)
    }

    // Utility methods for operating on Collection classes.

    fun newHashSetOf(vararg elements: Any?): HashSet<Any?> {
        // The set is sized to the element count, but duplicates collapse. Example: (1, 1, null)
        // gives {1, null}.
        return HashSet<Any?>(elements.size).apply {
            elements.toCollection(this)
        }
    }

    fun setInitialSurroundingText(outAttrs: EditorInfo, value: CharSequence) {
        // 0 marks value as starting at offset 0 of the editor text.
        outAttrs.setInitialSurroundingSubText(value, 0)
    }

    fun interleave(str1: String, str2: String): String {
        // str1 must match str2 in length or be exactly one longer. Example: "ace" and "bd" give
        // "abcde".
        require(str1.length - str2.length in 0..1) { "Invalid input received" }
        return buildString(str1.length + str2.length) {
            for (i in str1.indices) {
                append(str1[i])
                // This is false only for the last character when str1 is the longer one.
                if (str2.length > i)
                    append(str2[i]) else Unit
            }
        }
    }

    /**
     * Dimension values pass through. Otherwise min decides: 0 throws NullPointerException, 1 gives
     * the smallest positive float, 2 the largest float, and anything else throws
     * NoWhenBranchMatchedException.
     */
    fun resolveFloatValue(d: t_2, min: Int): Float {
        return when (d) {
            is Dimension -> d.value
            else -> {
                when (min) {
                    0 -> throw NullPointerException()
                    1 -> Float.MIN_VALUE
                    2 -> Float.MAX_VALUE
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Create a [BiometricPrompt.CryptoObject] object from a [ValueHolder] object.
     *
     * @param crypto A [ValueHolder] to convert.
     * @return A [BiometricPrompt.CryptoObject] containing the same content with `crypto`, or
     * `null` if no crypto exists.
     */
    fun toCryptoObject(crypto: ValueHolder?): BiometricPrompt.CryptoObject? {
        // A null holder gives null without touching any slot.
        if (crypto == null) {
            return null
        }

        // Slots are checked in fixed order (second, first, third, then fourth) and the first
        // non-null one wins. A slot holding another type throws ClassCastException.
        val cipher = crypto.second as Cipher?
        if (cipher != null) {
            return z_2.b(cipher)
        }

        val signature = crypto.first as Signature?
        if (signature != null) {
            return z_2.a(signature)
        }

        val mac = crypto.third as Mac?
        if (mac != null) {
            return z_2.c(mac)
        }

        // The fourth slot is read only on Android R or later. On older releases it is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val identityCredential = crypto.fourth as IdentityCredential?
            if (identityCredential != null) {
                return a0_2.a(identityCredential)
            }
        }

        // Reached when every checked slot is null.
        return null
    }

}
