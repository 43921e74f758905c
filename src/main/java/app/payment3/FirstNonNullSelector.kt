/*
 * Returns first when it is non-null, otherwise second, which may also be null.
 */
package app.payment3

internal class FirstNonNullSelector(
    val kind: Int,
    val first: ParsedStringData?,
    val second: ParsedStringData?,
) {
    fun select(): ParsedStringData? {
        return first ?: second
    }
}
