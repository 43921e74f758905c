/*
 * Stateless static helpers for joining strings into StringBuilders, turning small 1-based codes
 * into names, doing add-then-multiply hash steps, filling maps and building EventParams. No state
 * is shared between calls. The code lookups share one numbering, so modeName, modeCode and
 * usesIntersection agree on what codes 1 to 5 mean. Several appenders write into the caller's
 * builder, so what they return depends on what that builder already held.
 */
package app.util4

import analytics.params.EventParams
import io.reactivex.rxjava3.processors.PublishProcessor
import app.handler.Handler2
import javax.inject.Provider
import app.error3.Logger2
import app.payload.Payload
import app.registry.Registry
import app.support.EnumOrdinals

object GeneralUtils {
    @JvmStatic
    fun createEmptyInstance(message: String): PublishProcessor<Any> {
        return PublishProcessor.create()
    }

    @JvmStatic
    fun doNothing() {}

    @JvmStatic
    fun concatStrings(
            literal: String,
            second: String,
    ):String {
        return literal + second;
    }

    @JvmStatic
    fun appendTwoStrings(
            sb: StringBuilder,
            literal: String,
            second: String,
    ):String {
        // This appends to the caller's builder, so the result includes any earlier contents, and
        // the builder keeps both pieces afterward.
        sb.append(literal)
        sb.append(second)
        
        val fullResult = sb.toString()
        return fullResult;
    }

    @JvmStatic
    fun logFormatted(
            literal: String,
            second: String,
            literal2: String,
    ) {
        val combined = literal + second
        // The third argument goes first to Logger2.log, and the first two are joined as the
        // second; for example ("a", "b", "T") logs with "T" and "ab".
        Logger2.log(literal2, combined);
    }

    @JvmStatic
    fun typeName(value: Int): String {
        // Codes are 1-based, and any other code, including 0, yields the four-letter text "null"
        // rather than a null reference.
        return when(value) {
            1 -> return "STRING"
            2 -> return "STRING_SET"
            3 -> return "INT"
            4 -> return "LONG"
            5 -> return "FLOAT"
            6 -> return "BOOLEAN"
            else -> return "null"
        }
    }

    @JvmStatic
    fun lerp(
            value: Float,
            lower: Float,
            ratio: Float,
            scale: Float,
    ): Float {
        // This computes (value - lower) * ratio + scale; for example, value 5, lower 2, ratio 3
        // and scale 1 give 3 * 3 + 1 = 10.
        val diff = value - lower
        val scaled = diff * ratio
        return scaled + scale;
    }

    @JvmStatic
    fun putFourEntries(
            value: Int,
            payload: HashMap<String, Int>,
            key: String,
            value2: Int,
            key2: String,
            value3: Int,
            key3: String,
            value4: Int,
            key4: String,
    ) {
        // Entries are put in argument order, so when two keys are equal the later value wins; for
        // example, key == key3 leaves value3 in the map.
        payload.put(key, value);
        payload.put(key2, value2);
        payload.put(key3, value3);
        payload.put(key4, value4);
    }

    @JvmStatic
    fun dimensionName(code: Int): String {
        // This uses the same 1-based scheme as typeName: 1 is UNKNOWN, 8 is BASELINE, and anything
        // else gives the text "null".
        return when(code) {
            1 -> return "UNKNOWN"
            2 -> return "HORIZONTAL_DIMENSION"
            3 -> return "VERTICAL_DIMENSION"
            4 -> return "LEFT"
            5 -> return "RIGHT"
            6 -> return "TOP"
            7 -> return "BOTTOM"
            8 -> return "BASELINE"
            else -> return "null"
        }
    }

    @JvmStatic
    fun hashCombineInt(
            value: Int,
            multiplier: Int,
            base: Int,
    ): Int {
        // The second argument is added and the third multiplies: hashCombineInt(3, 7, 31) is (3 +
        // 7) * 31 = 310, since an Int hashes to itself; overflow wraps.
        val baseHash = value.hashCode()
        val combined = baseHash + multiplier
        var finalized = combined * base
        return finalized;
    }

    @JvmStatic
    fun bindValue(
            provider: Payload,
            channel: Handler2,
            value: Handler2,
    ) {
        // The provider's current value is pushed into channel before value is registered with
        // Registry.
        val current = provider.current()
        channel.update(current)
        Registry.register(value);
    }

    @JvmStatic
    fun modeName(code: Int): String {
        // Codes 1 to 5 here match modeCode, which returns code - 1, and usesIntersection, which is
        // true for 4 and 5.
        return when(code) {
            1 -> return "MERGE"
            2 -> return "ADD"
            3 -> return "SUBTRACT"
            4 -> return "INTERSECT"
            5 -> return "EXCLUDE_INTERSECTIONS"
            else -> return "null"
        }
    }

    @JvmStatic
    fun ordinalValues(): IntArray {
        return EnumOrdinals.range(18);
    }

    @JvmStatic
    fun appendIntAndString(
            sb: StringBuilder,
            value: Int,
            literal: String,
    ):String {
        // Like appendTwoStrings, this mutates the caller's builder and returns everything it
        // holds.
        sb.append(value)
        sb.append(literal)
        val result = sb.toString()
        return result;
    }

    @JvmStatic
    fun throwCastException(value: Any?) {
        // This throws on every call, whatever the argument, including null.
        throw ClassCastException();
    }

    @JvmStatic
    fun checkNullList(value: ArrayList<Any?>?) {
        // A null list returns normally, while any non-null list, even an empty one, throws
        // ClassCastException.
        if (value != null) {
            throwCastException(value);
        }
    }

    @JvmStatic
    fun usesIntersection(code: Int): Boolean {
        // In modeName's numbering this is true only for INTERSECT (4) and EXCLUDE_INTERSECTIONS
        // (5); codes outside 1..5 throw NullPointerException.
        if (code == 1) {
            return false
        }
        if (code == 2) {
            return false
        }
        if (code == 3) {
            return false
        }
        if (code == 4) {
            return true
        }
        if (code != 5) {
            throw NullPointerException();
        }
        return true;
    }

    @JvmStatic
    fun checkSixNotNull(
            value: String,
            value2: String,
            payload: String,
            value3: String,
            payload2: String,
            value4: String,
    ) {
        // The null checks come from the non-null parameter types.
    }

    @JvmStatic
    fun hashCombineLong(
            value: Long,
            offset: Int,
            multiplier: Int,
    ): Int {
        // A Long's hash xors its high and low 32 bits, so small non-negative values hash to
        // themselves: hashCombineLong(5L, 2, 31) is (5 + 2) * 31 = 217.
        val hash = value.hashCode()
        val combined = hash + offset
        val result = combined * multiplier
        return result;
    }

    @JvmStatic
    fun modeCode(code: Int): Long {
        // This maps codes 1..5 to 0..4, so 3 (SUBTRACT) gives 2L; any other code throws
        // NullPointerException instead of returning a default.
        if (code == 1) {
            return 0L
        }
        if (code == 2) {
            return 1L
        }
        if (code == 3) {
            return 2L
        }
        if (code == 4) {
            return 3L
        }
        if (code != 5) {
            throw NullPointerException()
        }
        return 4L;
    }

    @JvmStatic
    fun hashCombineList(
            value: List<*>,
            base: Int,
            offset: Int,
    ): Int {
        // List.hashCode depends on the elements and their order, so equal lists give equal results
        // before the same add-then-multiply step.
        val structuralHash = value.hashCode()
        val combined = structuralHash + base
        var finalized = combined * offset
        return finalized;
    }

    @JvmStatic
    fun createParams(
            literal: String,
            second: String,
    ): EventParams {
        // Each call builds a new EventParams holding the single addParam(literal, second) entry.
        val empty = EventParams()
        empty.addParam(literal, second)
        return empty;
    }

    @JvmStatic
    fun concatWithBuilder(
            literal: String,
            sb: StringBuilder,
    ):String {
        // A new builder is used, so sb is left unchanged, and the result is literal followed by
        // sb's current text.
        val concatenated = StringBuilder(literal).append(sb).toString()
        return concatenated;
    }

    @JvmStatic
    fun appendListAndString(
            sb: StringBuilder,
            value: List<*>,
            literal: String,
    ):String {
        // The list is appended through its toString, for example [a, b], and then literal; the
        // caller's builder is mutated.
        sb.append(value)
        sb.append(literal)
        val result = sb.toString()
        return result;
    }

    @JvmStatic
    fun buildPrefixedBuilder(
            literal: String,
            amount: Long,
            literal2: String,
    ): StringBuilder {
        // The builder itself is returned so callers can keep appending; ("Total: ", 5, " pts")
        // holds "Total: 5 pts".
        val builder = StringBuilder(literal)
        builder.append(amount)
        builder.append(literal2)
        return builder;
    }

    @JvmStatic
    fun appendListAndChar(
            sb: StringBuilder,
            value: List<*>,
            char: Char,
    ):String {
        // This works like appendListAndString but ends with a single char.
        sb.append(value)
        sb.append(char)
        val result = sb.toString()
        return result;
    }

    /** One step of a data class's hash: adds [value]'s hash to [hash], then multiplies by [multiplier]. */
    @JvmStatic
    fun addHashCode(value: Any?, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
