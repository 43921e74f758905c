/*
 * Provides one class that implements many unrelated interfaces and chooses its behaviour from the
 * integer type given when it is constructed. Depending on the method called, an instance creates
 * and shuts down executors, creates KeyFactory or MessageDigest instances, creates collections,
 * picks a barcode writer by format, builds codewords from a context, or turns settings JSON into a
 * tc.a_2. The caller chooses the role by building the instance with a matching type and then
 * calling that role's interface method. Methods that never read type behave the same for every
 * instance. Because type is a var and is read on every call, changing it later changes which
 * branch runs.
 */
package app.core

import android.util.Log
import app.common.ItemState
import app.common.ItemStateReader
import app.common.ViewUtils2
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.WriterException
import app.util3.f4_2
import app.util3.m0_2
import app.util3.n0_2
import app.util3.n5_2
import app.util3.r1_2
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.OutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** Shared implementation of several interfaces; [type] selects the behaviour. */
class TypedHelper(var type: Int) :
    SharedResource, nc.c_2, tc.c_2, ObjectConstructor<Any>, pe.b_2, te.b_2, ItemStateReader, m0_2, n0_2, n5_2 {

    // Only a fixed set of types is accepted here; any other value falls back to 8.
    constructor(type: Int, extra: Int) : this(
        when (type) {
            // For example, (18, x) keeps 18 while (16, x) becomes 8. The extra argument is never
            // read.
            9, 10, 11, 18, 19, 20, 21, 23 -> type
            else -> 8
        }
    )

    /**
     * The extra argument is ignored, and unlike the (Int, Int) constructor, type is passed through
     * unchecked.
     */
    constructor(type: Int, extra: Any?) : this(type)

    /**
     * The source argument is not read, so every instance built this way gets type 29.
     */
    constructor(source: x5.h_2) : this(29)

    /**
     * Instances built with no arguments get type 2.
     */
    constructor() : this(2)

    /**
     * The argument is not read, so every instance built this way gets type 3.
     */
    constructor(extra: Any?) : this(3)

    companion object {

        /** Packs up to four 6-bit values into up to three characters. */
        @JvmStatic
        fun packChars(buffer: StringBuilder): String {
            // capacity is the number of pending values. Only the first four are read, and capacity
            // also decides how many output characters are kept.
            val capacity = buffer.length
            if (capacity == 0) throw IllegalStateException("StringBuilder must not be empty")
            // Each value fills one 6-bit slot of a 24-bit number, and missing slots are zero. For
            // example, codes 1, 2, 3, 4 give 262144 + 8192 + 192 + 4 = 270532.
            val value =
                (buffer[0].code shl 18) +
                    ((if (capacity >= 2) buffer[1] else '\u0000').code shl 12) +
                    ((if (capacity >= 3) buffer[2] else '\u0000').code shl 6) +
                    (if (capacity >= 4) buffer[3] else '\u0000').code

            // The 24 bits are split into three bytes, so 270532 gives 4, 32 and 196.
            val c0 = (value shr 16 and 255).toChar()
            val c1 = (value shr 8 and 255).toChar()
            val c2 = (value and 255).toChar()

            val result = StringBuilder(3)
            result.append(c0)
            // One input value keeps one output character, two keep two, and three or four keep
            // three.
            if (capacity >= 2) result.append(c1)
            if (capacity >= 3) result.append(c2)

            return result.toString()
        }
    }

    /**
     * This must match the type used in create. Type 26 expects the scheduled executor created
     * there, and any other type expects an ExecutorService.
     */
    override fun close(instance: Any?) {
        when (type) {
            26 -> (instance as ScheduledExecutorService).shutdown()
            else -> (instance as ExecutorService).shutdown()
        }
    }

    override fun b() {}

    override fun create(): Any {
        return when (type) {
            26 -> {
                // Type 26 gets a scheduled pool with a single thread, while every other type gets
                // a cached pool that grows on demand.
                val service = Executors.newScheduledThreadPool(1, r1_2.d("grpc-timer-%d"))
                try {
                    // The setter is found by reflection on the runtime class. If the class lacks
                    // the method, the executor is used without the policy.
                    service.javaClass.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
                        .invoke(service, true)
                } catch (e: NoSuchMethodException) {
                    // The policy is optional; keep the executor as it is.
                } catch (e: RuntimeException) {
                    // Unchecked failures from the reflective call propagate unchanged, and checked
                    // ones are wrapped so that create declares no checked exceptions.
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
                // The wrapper exposes only ScheduledExecutorService methods, so callers cannot
                // cast back to the pool and change its settings.
                Executors.unconfigurableScheduledExecutorService(service)
            }
            else -> Executors.newCachedThreadPool(r1_2.d("grpc-okhttp-%d"))
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun d(algorithm: String, provider: Provider?): Any {
        return when (type) {
            // Type 0 creates a KeyFactory and every other type creates a MessageDigest. A null
            // provider uses the default provider lookup, and an unknown algorithm throws
            // NoSuchAlgorithmException.
            0 -> if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider)
            else -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
        }
    }

    /** Type 16 writes digit pairs and single characters; other types pack characters four at a time. */
    override fun e(context: te.c_2) {
        val message = context.a
        // unlatch stays 1 unless a later check clears it. At 1, the leftover characters are handed
        // back instead of being written.
        var unlatch = 1
        when (type) {
            16 -> {
                val start = context.d
                val length = message.length
                // This counts the run of digits that starts at the read position context.d.
                var end = start
                while (end < length && ViewUtils2.isDigit(message[end])) {
                    end++
                }
                if (end - start >= 2) {
                    var first = message[context.d].code
                    var second = message[context.d + 1].code
                    if (!ViewUtils2.isDigit(first.toChar()) || !ViewUtils2.isDigit(second.toChar())) {
                        throw IllegalArgumentException("not digits: " + first.toChar() + second.toChar())
                    }
                    first -= 48
                    second -= 48
                    // For example, "42" gives 2 + 4 * 10 + 130 = 172, and the read position then
                    // advances past both digits.
                    context.e((second + first * 10 + 130).toChar())
                    context.d += 2
                } else {
                    val current = context.b()
                    // When the look-ahead picks a mode other than this type's own mode, a switch
                    // character is written and context.e records the new mode. Nothing is consumed
                    // in that case.
                    val mode = ViewUtils2.lookAheadTest(message, context.d, encodingMode())
                    if (mode != encodingMode()) {
                        when (mode) {
                            1 -> {
                                context.e('\u00e6')
                                context.e = 1
                            }
                            2 -> {
                                context.e('\u00ef')
                                context.e = 2
                            }
                            3 -> {
                                context.e('\u00ee')
                                context.e = 3
                            }
                            4 -> {
                                context.e('\u00f0')
                                context.e = 4
                            }
                            5 -> {
                                context.e('\u00e7')
                                context.e = 5
                            }
                            else -> throw IllegalStateException("Illegal mode: $mode")
                        }
                    } else if (ViewUtils2.isExtendedAscii(current)) {
                        context.e('\u00eb')
                        // For example, code 200 writes the extended marker followed by 200 - 128 +
                        // 1 = 73.
                        context.e((current.code - 128 + 1).toChar())
                        context.d++
                    } else {
                        // For example, 'A' (65) is written as 66.
                        context.e((current.code + 1).toChar())
                        context.d++
                    }
                }
            }
            else -> {
                val buffer = StringBuilder()
                var codewords: StringBuilder
                while (true) {
                    // The loop checks context.c() before each character and ends as soon as it
                    // reports false.
                    val hasMore = context.c()
                    codewords = context.c
                    if (!hasMore) {
                        break
                    }
                    var current = context.b().code
                    // Codes 32 to 63 are stored as they are. Codes 64 to 94 are shifted down by
                    // 64, so '@' becomes 0 and '^' becomes 30.
                    if (current in 32..63) {
                        buffer.append(current.toChar())
                    } else {
                        if (current < 64 || current > 94) {
                            ViewUtils2.illegalCharacter(current.toChar())
                        }
                        current -= 64
                        buffer.append(current.toChar())
                    }
                    context.d++
                    if (buffer.length < 4) {
                        continue
                    }
                    // Every four collected values are flushed as three packed characters.
                    codewords.append(packChars(buffer))
                    buffer.delete(0, 4)
                    // After each flush the look-ahead runs again, and if it picks another mode,
                    // context.e is reset to 0 and the loop ends.
                    if (ViewUtils2.lookAheadTest(message, context.d, encodingMode()) != encodingMode()) {
                        context.e = 0
                        break
                    }
                }
                // End-of-data marker
                buffer.append('\u001f')
                try {
                    val count = buffer.length
                    if (count == 0) {
                        return
                    }
                    // A count of 1 means only the end marker is present and nothing is left over.
                    // The code compares the unread characters (message length minus context.g
                    // minus context.d) with context.f.b minus context.a(), calls context.d with
                    // context.a() + 1 when they do not fit, and returns without writing if they
                    // fit in at most 2.
                    if (count == 1) {
                        context.d(context.a())
                        var available = context.f.b - context.a()
                        val remaining = message.length - context.g - context.d
                        if (remaining > available) {
                            context.d(context.a() + 1)
                            available = context.f.b - context.a()
                        }
                        if (remaining <= available && available <= 2) {
                            return
                        }
                    }
                    // After the loop, at most three values remain, so with the marker the count is
                    // normally 1 to 4.
                    if (count > 4) {
                        throw IllegalStateException("Count must not exceed 4")
                    }
                    val restChars = count - 1
                    val encoded = packChars(buffer)
                    // restChars is the count without the marker. unlatch is cleared when
                    // context.c() still reports true or when more than two characters remain.
                    if (context.c() || restChars > 2) {
                        unlatch = 0
                    }
                    // For two or fewer leftovers, the packed form is kept only if context.f.b
                    // minus context.a() is still at least 3 after adding restChars.
                    if (restChars <= 2) {
                        context.d(context.a() + restChars)
                        if (context.f.b - context.a() >= 3) {
                            context.d(context.a() + encoded.length)
                            unlatch = 0
                        }
                    }
                    // When nothing cleared unlatch, the read position moves back by restChars so
                    // those characters are encoded again later, and context.f is set to null.
                    if (unlatch != 0) {
                        context.f = null
                        context.d -= restChars
                    } else {
                        codewords.append(encoded)
                    }
                } finally {
                    // context.e is reset to 0 on every exit path, including the early returns and
                    // any thrown exception.
                    context.e = 0
                }
            }
        }
    }

    override fun f(): String? = null

    override fun isActive(item: Any?): Boolean = (item as ItemState).isActive()

    @Throws(WriterException::class)
    override fun h(contents: String, format: pe.a_2, width: Int, height: Int): re.b_2 {
        // The writer is chosen by the format's ordinal. Ordinals 9, 12, 13 and any above 15 have
        // no writer and throw.
        val writer: pe.b_2 = when (format.ordinal) {
            0 -> TypedWriter(16, 0)
            1 -> ue.b_2()
            2 -> ue.d_2(1)
            3 -> ue.d_2(2)
            4 -> ue.d_2(0)
            5 -> TypedProvider(16, null)
            6 -> ue.g_2(1)
            7 -> ue.g_2(0)
            8 -> ue.h_2()
            10 -> TypedWriter(18, 0)
            11 -> TypedProvider(18, null)
            14 -> nd.g_2(8, 0)
            15 -> ue.g_2(2)
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        return writer.h(contents, format, width, height)
    }

    override fun indexOf(item: Any?): Int = (item as ItemState).index()

    @Throws(JSONException::class)
    override fun j(timeProvider: TypedProvider, json: JSONObject): tc.a_2 {
        json.optInt("settings_version", 0)
        // Missing keys fall back to the defaults given here, and cache_duration is in seconds.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // A missing session object gives a max_custom_exception_events value of 8, because the key
        // is read from an empty JSONObject.
        val sessionData = if (json.has("session")) {
            q1.q0_2(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 4)
        } else {
            q1.q0_2(JSONObject().optInt("max_custom_exception_events", 8), 4)
        }
        // Unlike the other keys, features is required, and getJSONObject throws JSONException when
        // it is absent.
        val features = json.getJSONObject("features")
        val featureFlags = i6.l_2(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false),
        )
        val cacheDurationSeconds = cacheDuration.toLong()
        // expires_at is used as given when present. Otherwise the default 3600 seconds gives
        // 3,600,000 ms after the current time.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDurationSeconds * 1000L + System.currentTimeMillis()
        }
        return tc.a_2(expiresAt, sessionData, featureFlags, uploadRate, backoffBase, backoffStep)
    }

    override fun k(value: Long, name: String) {}

    @Throws(IOException::class)
    override fun l(buffer: f4_2, length: Int, target: Any?, offset: Int): Int {
        // Both branches return 0. Type 24 skips length bytes, and any other type needs target to
        // be an OutputStream.
        when (type) {
            24 -> {
                buffer.skipBytes(length)
                return 0
            }
            else -> {
                buffer.K0(target as OutputStream, length)
                return 0
            }
        }
    }

    override fun construct(): Any {
        // Type 12 gives an insertion-ordered set, and type 13 gives a sorted concurrent map whose
        // keys must be mutually comparable. Any other type gives an insertion-ordered map.
        return when (type) {
            12 -> LinkedHashSet<Any>()
            13 -> ConcurrentSkipListMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    /** Falls back to empty strings when the token or the id can't be fetched. */
    suspend fun fetchInstallationId(firebaseInstallations: FirebaseInstallationsApi): ie.s_2 {
        val authToken = try {
            // Passing false asks for the current token without forcing a refresh.
            firebaseInstallations.getToken(false).await().token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            ""
        }
        // The id is fetched even if the token request failed, and each failure is logged and
        // replaced by an empty string on its own.
        val fid = try {
            firebaseInstallations.id.await()
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
            ""
        }
        return ie.s_2(fid, authToken)
    }

    fun encodingMode(): Int {
        // e compares lookAheadTest results with this value to decide when to leave the current
        // mode.
        return when (type) {
            16 -> 0
            else -> 4
        }
    }
}
