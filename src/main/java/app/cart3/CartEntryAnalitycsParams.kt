/*
 * Carries the screen and listing placement that go with a quantity change.
 */
package app.cart3

data class CartEntryAnalitycsParams(
    val screenName: String,
    val listingName: String,
    val listingContext: String,
    val listingPosition: Int
)
