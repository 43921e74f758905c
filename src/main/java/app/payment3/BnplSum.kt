/*
 * Holds a Long sum together with a currency that may be null.
 */
package app.payment3

internal data class BnplSum(
    val sum: Long,
    val currency: String?,
)
