package app.coroutines

import app.error3.Logger2

/**
 * The string-building tails that the models' toString share (the builder, one value and the closing
 * text), and the checks that read a value and hand it on.
 */
object ToStringHelper {

    @JvmStatic
    fun appendBooleanSuffix(sb: StringBuilder, value: Boolean, suffix: String): String =
        sb.append(value).append(suffix).toString()

    @JvmStatic
    fun appendWithSuffix(sb: StringBuilder, value: Any?, suffix: String): String =
        sb.append(value).append(suffix).toString()

    @JvmStatic
    fun appendClose(sb: StringBuilder, value: Any?, close: Char): String =
        sb.append(value).append(close).toString()

    @JvmStatic
    fun appendAndClose(sb: StringBuilder, value: Any?, close: Char): String =
        sb.append(value).append(close).toString()

    @JvmStatic
    fun concat(first: String, value: Any?, second: String, value2: Any?): String =
        first + value + second + value2

    /** Reads [value] and drops it. */
    @JvmStatic
    fun consume(value: Any?) {
    }

    @JvmStatic
    fun <T> unwrap(value: T): T = value

    /** Logs an action that no branch of its handler takes. */
    @JvmStatic
    fun logUnhandled(action: Any?) {
        Logger2.error(IllegalStateException("unhandled: $action"))
    }
}
