package analytics.sap

import app.diff.DiffItem
import app.payment3.StringResource

/** Small helpers that the list models and the payment screens call as `AppUtils.x`. */
object AppUtils {
    /** Two list items show the same content when they are equal. */
    @JvmStatic
    fun isEqualTo(item: DiffItem, other: DiffItem): Boolean = item == other

    @JvmStatic
    fun isEqualToOther(item: DiffItem, other: DiffItem): Boolean = item == other

    @JvmStatic
    fun intOrZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    /** The SDK's text of a string resource with no arguments (the markers' default texts). */
    @JvmStatic
    fun errorWithCode(code: Int): StringResource = StringResource(code, emptyList())

    /** Ends a model's toString: the last value and the closing parenthesis. */
    @JvmStatic
    fun closeWithString(builder: StringBuilder, value: String?): String = builder.append(value).append(')').toString()
}
