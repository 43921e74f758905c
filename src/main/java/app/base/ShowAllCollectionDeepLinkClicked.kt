/*
 * Screen-level deep link click event whose toString prints the name ShowAllCollectionClicked, so
 * in logs it looks like the presenter event.
 */
package app.base

data class ShowAllCollectionDeepLinkClicked(val deepLink: String) : AbstractScreenBase() {

  override fun toString(): String = "ShowAllCollectionClicked(deepLink=$deepLink)"
}
