/*
 * Pairs an order's amount resource with the merchant name text.
 */
package app.payment3

data class OrderData(
    val amount: StringResource,
    val merchantName: TextContent
)
