package analytics.sap

import app.diff.DiffItem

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
}
