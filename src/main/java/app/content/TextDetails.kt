/*
 * Text value paired with an optional color string.
 */
package app.content

data class TextDetails(
    val value: String,
    val textColor: String?
)
