/*
 * Small top-level helpers: integer codes mapped to names or booleans, string building, inserting
 * fresh lists into maps, fixed service iterators whose failures become ServiceConfigurationError,
 * and null checks. The name lookups fall back to a default string, while the boolean and letter
 * lookups throw on unknown codes.
 */
package app.util2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.j1_2
import app.util4.GeneralUtils
import bd.b_2
import ci.c0_2
import app.coroutines.fold.p_2
import java.util.Arrays
import java.util.ServiceConfigurationError
import jk.m_2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import v4.c_2
import app.address.geocode.l_2

/**
 * Unmapped codes return the literal four-letter string "null", not a null reference, so
 * sectionToString(0) gives "null"; every ...ToString and ...Name lookup here uses the same
 * fallback.
 */
fun sectionToString(section: Int): String = when(section ) {
    1 -> "HEADER"
    2 -> "BODY"
    else -> "null"
}

fun cachePolicyToString(cacheState: Int): String = when(cacheState ) {
    1 -> "NORMAL"
    2 -> "ALWAYS"
    3 -> "NEVER"
    4 -> "NOT_NEGATIVE"
    5 -> "EXCEEDS_PAD"
    else -> "null"
}

fun loaderStepToString(loaderStep: Int): String = when(loaderStep ) {
    1 -> "INITIALIZE"
    2 -> "SWITCH_TO_SOURCE_SERVICE"
    3 -> "DECODE_DATA"
    else -> "null"
}

/**
 * Codes 1 to 6 follow stage order, so 3 gives DATA_CACHE, and 0 or 7 gives "null".
 */
fun cacheStageToString(cacheState: Int): String = when(cacheState ) {
    1 -> "INITIALIZE"
    2 -> "RESOURCE_CACHE"
    3 -> "DATA_CACHE"
    4 -> "SOURCE"
    5 -> "ENCODE"
    6 -> "FINISHED"
    else -> "null"
}

fun durationUnitToString(durationUnit: Int): String = when(durationUnit ) {
    1 -> "TIME_UNIT_UNKNOWN"
    2 -> "DAY"
    3 -> "WEEK"
    4 -> "MONTH"
    5 -> "YEAR"
    else -> "null"
}

// Values outside the known range throw.
fun isActiveState(state: Int): Boolean = when(state) {
    1, 2 -> true
    3 -> false
    else -> throw NullPointerException()
}

/**
 * Here only 1 is false, whereas in isActiveState only 3 is false; 0 or 4 throws
 * NullPointerException in both.
 */
fun isReadyState(state: Int): Boolean = when(state) {
    1 -> false
    2, 3 -> true
    else -> throw NullPointerException()
}

/**
 * Codes 1 to 5 each map to one letter; any other value throws rather than returning a default.
 */
fun toCodeLetter(value: Int): String = when(value) {
    1 -> "a"
    2 -> "j"
    3 -> "x"
    4 -> "d"
    5 -> "c"
    else -> throw NullPointerException()
}

/**
 * The Int is reinterpreted as UInt and the sum wraps modulo 2^32, so a negative amount subtracts:
 * addUInt(5u, -1) is 5u + 4294967295u, which wraps to 4u.
 */
fun addUInt(value: UInt, amount: Int): UInt = value + amount.toUInt()

/**
 * Uses the declared end even for an empty range, so 5..1 with 2 gives 3; Int overflow wraps
 * silently.
 */
fun addToRangeEnd(range: IntRange, amount: Int): Int = range.endInclusive + amount

/**
 * checkNotNullParameter throws NullPointerException naming paramName when group is null, so the !!
 * is only reached with a non-null group.
 */
fun inflaterFrom(group: ViewGroup?, paramName: String): LayoutInflater {
    Intrinsics.checkNotNullParameter(group, paramName)
    return LayoutInflater.from(group!!.context)
}

fun applyLayoutAndBuild(layout: j1_2, receiver: c_2): b_2 {
    receiver.L(layout.B())
    return receiver.a()
}

fun appendInt(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()

/**
 * A null class appends the text "null", so appendClass("c=", null) gives "c=null".
 */
fun appendClass(prefix: String, clazz: Class<*>?): String = StringBuilder(prefix).append(clazz).toString()

fun appendObject(prefix: String, value: m_2?): String = StringBuilder(prefix).append(value).toString()

/**
 * Replaces any list already stored under key and returns the stored list itself, so adding to the
 * result fills the map's entry.
 */
fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val newList: ArrayList<Any?> = ArrayList()
    return newList.also { map[key] = it }
}

fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val root: ArrayList<Any?> = ArrayList()
    return root.also { map[key] = it }
}

// Service lookup resolved to a fixed implementation list.
fun loadPrimaryServices(): MutableIterator<c0_2> = try {
    // Arrays.asList gives a fixed-size list, so remove on this iterator throws
    // UnsupportedOperationException; any Throwable raised while building the array is rethrown
    // with the original as cause.
    Arrays.asList(*arrayOf<c0_2>(di.b_2())).iterator()
} catch (e: Throwable) {
    throw ServiceConfigurationError(e.message, e)
}

fun newCheckedInstance(receiver: l_2, value: Int, name: String): jh.c_2 {
    val instance = jh.c_2(receiver, value)
    Intrinsics.checkNotNullExpressionValue(instance, name)
    return instance
}

/**
 * Yields start through endInclusive in steps of one, so 3 and 5 give 3, 4, 5; when start exceeds
 * endInclusive it yields nothing.
 */
fun intRangeIterator(start: Int, endInclusive: Int): IntIterator = IntRange(start, endInclusive).iterator()

fun createKProperty(clazz: Class<*>, name: String, signature: String, type: Int): KProperty1<*, *> =
    Reflection.property1(PropertyReference1Impl(clazz, name, signature, type))

/**
 * Only 0 throws, with the message aRef followed by " must not be null"; any other value, negatives
 * included, returns Unit.
 */
fun checkNotNullArg(isChecked: Int, aRef: String) = when(isChecked) {
    0 -> throw NullPointerException(GeneralUtils.concatStrings(aRef, " must not be null"))
    else -> Unit
}

/**
 * Wraps failures the same way as loadPrimaryServices, over a one-element list built from di.a_2().
 */
fun loadServices(): MutableIterator<p_2> = try {
    Arrays.asList(*arrayOf<p_2>(di.a_2())).iterator()
} catch (e: Throwable) {
    throw ServiceConfigurationError(e.message, e)
}

fun sourceTypeName(sourceType: Int): String = when(sourceType ) {
    1 -> "SOURCE"
    2 -> "TRANSFORMED"
    3 -> "NONE"
    else -> "null"
}

fun resultStatusName(resultStatus: Int): String = when(resultStatus ) {
    1 -> "OK"
    2 -> "TRANSIENT_ERROR"
    3 -> "FATAL_ERROR"
    4 -> "INVALID_PAYLOAD"
    else -> "null"
}

fun transportSecurityName(result: Int): String = when(result) {
    1 -> "TLS"
    2 -> "PLAINTEXT"
    else -> "null"
}

fun directionName(value: Int): String = when(value) {
    1 -> "INBOUND"
    2 -> "OUTBOUND"
    else -> "null"
}

fun timeStandardName(standard: Int): String = when(standard) {
    1 -> "UTC"
    2 -> "WALL"
    3 -> "STANDARD"
    else -> "null"
}

fun runtimeName(runtime: Int): String = when(runtime) {
    1 -> "JAVA"
    2 -> "JAVA_SCRIPT"
    3 -> "XAMARIN"
    4 -> "DART"
    5 -> "CUSTOM"
    else -> "null"
}

fun queueStateName(queueState: Int): String = when(queueState) {
    1 -> "IDLE"
    2 -> "QUEUING"
    3 -> "QUEUED"
    4 -> "RUNNING"
    else -> "null"
}

/**
 * Codes 1 to 10 follow the listed step order, so 8 gives INFLATING and 10 gives TRAILER, while 11
 * gives "null".
 */
fun inflaterStateName(type: Int): String = when(type) {
    1 -> "HEADER"
    2 -> "HEADER_EXTRA_LEN"
    3 -> "HEADER_EXTRA"
    4 -> "HEADER_NAME"
    5 -> "HEADER_COMMENT"
    6 -> "HEADER_CRC"
    7 -> "INITIALIZE_INFLATER"
    8 -> "INFLATING"
    9 -> "INFLATER_NEEDS_INPUT"
    10 -> "TRAILER"
    else -> "null"
}
