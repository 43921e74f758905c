/*
 * Profile mode carrying an order screen mode, which defaults to DefaultOptionC.INSTANCE.
 */
package app.payment3

data class ReturnOrderScreenType(
    val orderScreenMode: DefaultOptionC = DefaultOptionC.INSTANCE,
) : ProfileMode
