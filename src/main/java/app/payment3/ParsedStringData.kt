/*
 * Holds a result string together with untyped lists of links and substring indexes.
 */
package app.payment3

internal data class ParsedStringData(
    val resultString: String,
    val links: List<Any?>,
    val substringIndexes: List<Any?>
)
