/*
 * Abstract base whose constructors each store different objects in the three untyped fields
 * databaseHelper, lock and statement; each method casts these fields back to the types its
 * matching constructor stored. The database constructor supports one reusable compiled statement
 * guarded by an AtomicBoolean. acquireStatement hands out that statement while it is free, and
 * releaseStatement frees it again. The Context constructor backs wrapMenuItem, which caches one
 * wrapper per CompatMenuItem. The class-and-factories constructor builds a read-only map that
 * getPrimitive uses to build a cipher, AEAD or MAC selected by the factory's kind.
 */
package crypto.keymanager

import aead.AesCtrKeyManager
import aead.KeyFactory
import aead.KeyPrimitiveFactory
import aead.KmsEnvelopeAead
import android.content.Context
import android.view.MenuItem
import app.coroutines.ComputeBigInteger
import collection.SimpleMap
import com.google.crypto.tink.internal.p_2
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.b_2
import com.google.crypto.tink.shaded.protobuf.j_2
import core.KmsClients
import core.Mac
import database.BaseDatabase
import fips.FipsCompatibility
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.spec.SecretKeySpec
import kms.KmsClient
import mac.HmacKeyManager
import menu.CompatMenuItem
import model.KeyData
import primitives.AesGcmSiv
import proto.AesCmacKey
import proto.AesCtrHmacAeadKey
import proto.AesCtrKey
import proto.AesEaxKey
import proto.AesGcmKey
import proto.AesGcmSivKey
import proto.AesSivKey
import proto.DetailsNetworkData
import proto.HelpersDiffUtil
import proto.HmacKey
import proto.KeyMaterialType
import proto.KmsEnvelopeAeadKey
import proto.XChaCha20Poly1305Key
import sqlite.DatabaseRecord
import subtle.AesCmacPrf
import subtle.AesCtrCipher
import subtle.AesEaxCipher
import subtle.AesGcmCipher
import subtle.AesSivCipher
import subtle.ChaCha20Poly1305Cipher
import subtle.EncryptThenAuthenticate
import subtle.HmacPrf
import subtle.IndCpaCipher
import subtle.PrfMac

abstract class KeyManagerBase {

    // Database, context or key class, depending on the constructor
    @JvmField
    var databaseHelper: Any? = null

    // Statement lock, float array, primitive factory map or menu item cache
    @JvmField
    var lock: Any? = null

    // Lazy statement, int array or the first primitive class
    @JvmField
    var statement: Any? = null

    /**
     * Leaves lock and statement null; wrapMenuItem creates its cache in lock on first use.
     */
    constructor(context: Context) {
        databaseHelper = context
    }

    abstract val keyParser: KeyMaterialType

    abstract val keyFactory: KeyFactory?

    abstract val keyType: String

    /**
     * Subclasses override this to report a different FIPS compatibility; otherwise it is
     * ALGORITHM_NOT_FIPS.
     */
    open val algorithmMode: FipsCompatibility
        get() = FipsCompatibility.ALGORITHM_NOT_FIPS

    abstract fun onUpgrade()

    abstract fun onOpen()

    abstract fun onReset()

    abstract fun onClose()

    abstract fun validateKey(keyData: KeyData)

    @Throws(GeneralSecurityException::class)
    abstract fun validateKeyFormat(keyFormat: b_2?)

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseKey(byteString: j_2): b_2?

    abstract fun getSqlQuery(): String

    abstract fun clearCache()

    /**
     * The flag starts false, so the first acquireStatement gets the shared statement; the lazy
     * wrapper defers building it until its value is first read.
     */
    constructor(database: BaseDatabase) {
        databaseHelper = database
        lock = AtomicBoolean(false)
        statement = lazy(ComputeBigInteger(this, 2))
    }

    /**
     * Callers should pass every statement they get back to releaseStatement, or the shared one
     * stays marked busy and later callers get a fresh compile each time.
     */
    fun acquireStatement(): DatabaseRecord {
        (databaseHelper as BaseDatabase).assertNotMainThread()

        // Acquire the statement
        val acquired = (lock as AtomicBoolean).compareAndSet(false, true)
        // The flag was already true, so another caller holds the shared statement and this caller
        // gets its own newly compiled one.
        if (!acquired) {
            return createStatement()
        }
        // Example: caller A sets the flag and gets the shared statement; caller B, before A
        // releases, falls through to createStatement.
        return (statement as Lazy<*>).value as DatabaseRecord
    }

    /**
     * Compiles getSqlQuery() anew on every call with no caching; both checks run before the
     * database is touched.
     */
    fun createStatement(): DatabaseRecord {
        val sqlQuery = getSqlQuery()

        val database = databaseHelper as BaseDatabase

        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()

        val readableDatabase = database.getOpenHelper().getWritableDatabase()
        // Create the statement
        return readableDatabase.compileStatement(sqlQuery)
    }

    /**
     * Anything that is not a CompatMenuItem, null included, is returned unchanged.
     */
    fun wrapMenuItem(menuitem: MenuItem?): MenuItem? {
        if (menuitem !is CompatMenuItem) {
            return menuitem
        }
        // The cache map is created on the first wrap only.
        if ((lock as SimpleMap<Any?, Any?>?) == null) {
            lock = SimpleMap<Any?, Any?>()
        }
        // A cache hit returns the same wrapper, so repeated calls for one item give one identical
        // object.
        var onActionExpandListener = (lock as SimpleMap<Any?, Any?>).getOrDefault(menuitem, null) as MenuItem?
        if (onActionExpandListener == null) {
            onActionExpandListener = CheckoutViewModel(databaseHelper as Context, menuitem)
            (lock as SimpleMap<Any?, Any?>).put(menuitem, onActionExpandListener)
        }
        return onActionExpandListener
    }

    /**
     * Example: count 3 gives a FloatArray of 6 and an IntArray of 3; databaseHelper stays null.
     */
    constructor(count: Int) {
        lock = FloatArray(count * 2)
        statement = IntArray(count)
    }

    constructor(keyClass: Class<*>, vararg factories: p_2) {
        databaseHelper = keyClass
        val hashMap = HashMap<Class<*>, p_2>()
        for (factory in factories) {
            val clazz = factory.a
            // Two factories with the same a value are rejected with an IllegalArgumentException
            // naming the class.
            if (hashMap.containsKey(clazz)) throw IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + clazz.canonicalName)
            hashMap[clazz] = factory
        }
        // statement keeps the first factory's a value, or Void::class.java when no factories are
        // given.
        if (factories.size > 0) {
            statement = factories[0].a
        } else {
            statement = Void::class.java
        }
        // An unmodifiable view is stored, so later code cannot add or replace factories.
        lock = Collections.unmodifiableMap(hashMap)
    }

    @Throws(GeneralSecurityException::class)
    fun getPrimitive(key: b_2?, primitiveClass: Class<*>): Any? {
        // An unsupported class throws IllegalArgumentException, not GeneralSecurityException.
        val accountInfo = (lock as Map<Any?, Any?>)[primitiveClass] as p_2?
            ?: throw IllegalArgumentException("Requested primitive class " + primitiveClass.canonicalName + " not supported.")
        // The factory's kind picks the construction; the key must be the matching key class, or
        // the cast throws ClassCastException.
        return when ((accountInfo as KeyPrimitiveFactory).kind) {
            // Builds encrypt-then-authenticate from the CTR cipher and the HMAC, taking the tag
            // size from the HMAC key's params.
            0 -> {
                val aeadKey = key as AesCtrHmacAeadKey
                val cipher = AesCtrKeyManager(1).getPrimitive(aeadKey.getAesCtrKey(), IndCpaCipher::class.java) as IndCpaCipher
                val mac = HmacKeyManager().getPrimitive(aeadKey.getHmacKey(), Mac::class.java) as Mac
                val tagSize = aeadKey.getHmacKey().getParams().getTagSize()
                EncryptThenAuthenticate(cipher, mac, tagSize)
            }
            1 -> {
                val eaxKey = key as AesEaxKey
                // Reading the static field initializes the class
                AesEaxCipher.FIPS
                val keyBytes = eaxKey.getKeyValue().D()
                val ivSize = eaxKey.getParams().getIvSize()
                AesEaxCipher(ivSize, keyBytes)
            }
            2 -> {
                val ctrKey = key as AesCtrKey
                // Reading the static field initializes the class
                AesCtrCipher.FIPS
                val keyBytes = ctrKey.getKeyValue().D()
                val ivSize = ctrKey.getParams().getIvSize()
                AesCtrCipher(ivSize, keyBytes)
            }
            3 -> {
                // GCM is built from the key bytes alone, with no IV size taken from params.
                val keyBytes = (key as AesGcmKey).getKeyValue().D()
                AesGcmCipher(keyBytes)
            }
            4 -> {
                val sivKey = key as AesGcmSivKey
                // Reading the static field initializes the class
                AesGcmSiv.FIPS
                val keyBytes = sivKey.getKeyValue().D()
                AesGcmSiv(keyBytes)
            }
            5 -> {
                val keyBytes = (key as DetailsNetworkData).getKeyValue().D()
                // Kinds 5 and 8 share ChaCha20Poly1305Cipher and differ only in its first
                // argument.
                ChaCha20Poly1305Cipher(0, keyBytes)
            }
            6 -> {
                // One key URI both finds the KMS client and names the remote AEAD.
                val keyUri = (key as HelpersDiffUtil).getParams().getKeyUri()
                (KmsClients.get(keyUri) as KmsClient).getAead(keyUri)
            }
            7 -> {
                val envelopeKey = key as KmsEnvelopeAeadKey
                // The KEK URI yields a remote AEAD, which is combined with the DEK template into
                // an envelope AEAD.
                val kekUri = envelopeKey.getParams().getKekUri()
                val remoteAead = (KmsClients.get(kekUri) as KmsClient).getAead(kekUri)
                val dekTemplate = envelopeKey.getParams().getDekTemplate()
                KmsEnvelopeAead(dekTemplate, remoteAead)
            }
            8 -> {
                val keyBytes = (key as XChaCha20Poly1305Key).getKeyValue().D()
                ChaCha20Poly1305Cipher(1, keyBytes)
            }
            9 -> {
                val sivKey = key as AesSivKey
                // Reading the static field initializes the class
                AesSivCipher.FIPS
                val keyBytes = sivKey.getKeyValue().D()
                AesSivCipher(keyBytes)
            }
            10 -> {
                val cmacKey = key as AesCmacKey
                val keyBytes = cmacKey.getKeyValue().D()
                // The CMAC PRF is wrapped with the tag size from the key's params.
                val prf = AesCmacPrf(keyBytes)
                val tagSize = cmacKey.getParams().getTagSize()
                PrfMac(prf, tagSize)
            }
            else -> {
                // Any kind other than 0 through 10 is treated as an HMAC key.
                val hmacKey = key as HmacKey
                val hashType = hmacKey.getParams().getHash()
                val keyBytes = hmacKey.getKeyValue().D()
                val spec = SecretKeySpec(keyBytes, "HMAC")
                val tagSize = hmacKey.getParams().getTagSize()
                // The HMAC algorithm is picked by the hash type's ordinal
                when (hashType.ordinal) {
                    // Ordinal 1 maps to SHA-1, 2 to SHA-384, 3 to SHA-256, 4 to SHA-512 and 5 to
                    // SHA-224.
                    1 -> {
                        PrfMac(HmacPrf("HMACSHA1", spec), tagSize)
                    }
                    2 -> {
                        PrfMac(HmacPrf("HMACSHA384", spec), tagSize)
                    }
                    3 -> {
                        PrfMac(HmacPrf("HMACSHA256", spec), tagSize)
                    }
                    4 -> {
                        PrfMac(HmacPrf("HMACSHA512", spec), tagSize)
                    }
                    5 -> {
                        PrfMac(HmacPrf("HMACSHA224", spec), tagSize)
                    }
                    else -> {
                        // Ordinal 0, and any ordinal above 5, has no mapping and throws here.
                        throw GeneralSecurityException("unknown hash")
                    }
                }
            }
        }
    }

    /**
     * Identity comparison means only the shared statement clears the flag, and separately compiled
     * ones are ignored; reading the lazy value builds the shared statement if it has not been
     * built yet.
     */
    fun releaseStatement(statement: DatabaseRecord) {
        if (statement === (this.statement as Lazy<*>).value) {
            (lock as AtomicBoolean).set(false)
        }
    }

}
