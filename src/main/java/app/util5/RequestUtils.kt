/*
 * Provides small helpers that map HTTP method names to integer codes 1 to 8 and back, test whether
 * a code has a body, join strings with StringBuilder and name layer types. methodToString,
 * methodToName and parseMethod share one numbering. The two forward maps differ only for unknown
 * codes: methodToString throws NullPointerException, while methodToName returns the text "null".
 */
package app.util5

import android.view.View
import app.payment3.TextContent
import app.pool.ArrayFactory
import kotlin.jvm.internal.Intrinsics

object RequestUtils {
    fun `_values`(): IntArray {
        return ArrayFactory.create(13)
    }

    /**
     * Returns true for codes 2, 3 and 5, which methodToString names POST, PUT and PATCH. Any code
     * outside 1 to 8 throws NullPointerException.
     */
    fun hasBody(typeCode: Int): Boolean {
        when (typeCode) {
            1 -> return false
            2 -> return true
            3 -> return true
            4 -> return false
            5 -> return true
            6 -> return false
            7 -> return false
            8 -> return false
            else -> throw NullPointerException()
        }
    }

    /**
     * Only codes 1 and 2 are accepted, and each is returned unchanged. Every other code throws
     * NullPointerException.
     */
    fun toCode(typeCode: Int): Int {
        when (typeCode) {
            1 -> return 1
            2 -> return 2
            else -> throw NullPointerException()
        }
    }

    /**
     * Appends the five values in order, so ("id=", 4, ",n=", 2, ";") gives "id=4,n=2;".
     */
    fun concatMixed(a: String, b: Int, c: String, d: Int, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    fun concatStrings(a: String, b: String, c: String, d: String, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    /**
     * The list is appended through its own toString.
     */
    fun concatWithList(a: String, b: java.util.List<*>, c: String): String =
        StringBuilder(a).append(b).append(c).toString()

    fun createRequest(url: String?, body: String, method: String): TextContent {
        Intrinsics.checkNotNullParameter(url, body)
        return TextContent(method)
    }

    fun assertNoView(view: View?) {
        if (view != null) {
            throw ClassCastException()
        }
    }

    fun appendParts(builder: StringBuilder, prefix: String, mid: String, suffix: String, end: String) {
        builder.append(prefix).append(mid).append(suffix).append(end)
    }

    fun methodToString(methodCode: Int): String {
        when (methodCode) {
            1 -> return "GET"
            2 -> return "POST"
            3 -> return "PUT"
            4 -> return "DELETE"
            5 -> return "PATCH"
            6 -> return "HEAD"
            7 -> return "OPTIONS"
            8 -> return "TRACE"
            else -> throw NullPointerException()
        }
    }

    /**
     * Codes 1 to 7 map to fixed names. Any other code returns the four-letter text "null", not a
     * null reference.
     */
    fun layerTypeToString(typeCode: Int): String {
        when (typeCode) {
            1 -> return "PRE_COMP"
            2 -> return "SOLID"
            3 -> return "IMAGE"
            4 -> return "NULL"
            5 -> return "SHAPE"
            6 -> return "TEXT"
            7 -> return "UNKNOWN"
            else -> return "null"
        }
    }

    fun methodToName(methodCode: Int): String {
        when (methodCode) {
            1 -> return "GET"
            2 -> return "POST"
            3 -> return "PUT"
            4 -> return "DELETE"
            5 -> return "PATCH"
            6 -> return "HEAD"
            7 -> return "OPTIONS"
            8 -> return "TRACE"
            else -> return "null"
        }
    }

    /**
     * Reverses methodToString: "PUT" gives 3, and methodToString(3) gives "PUT" again. Names must
     * match exactly, so "get" throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    fun parseMethod(name: String?): Int
        = when (name) {
            null -> throw NullPointerException("Name is null")
            "GET" -> 1
            "POST" -> 2
            "PUT" -> 3
            "DELETE" -> 4
            "PATCH" -> 5
            "HEAD" -> 6
            "OPTIONS" -> 7
            "TRACE" -> 8
            else -> throw IllegalArgumentException("No enum constant org.jsoup.Connection.Method." + name)
        }
}
