/*
 * Pairs an amount string resource with an optional details string resource.
 */
package app.payment3

internal data class BnplPaymentItem(
    val amount: StringResource,
    val details: StringResource?
)
