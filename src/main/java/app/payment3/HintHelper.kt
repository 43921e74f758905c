/*
 * Pairs an error description with an integer priority value.
 */
package app.payment3

internal data class HintHelper(
    val priority: Int,
    val text: ErrorDescription
)
