/*
 * Cart action carrying the deep link string for the show-all collection click.
 */
package app.cart6

internal data class ShowAllReferenceProductsCollectionClick(
    val deepLink: String,
) : CartAction()
