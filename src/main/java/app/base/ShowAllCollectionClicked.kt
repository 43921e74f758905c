/*
 * Presenter-level click event that carries the deep link string for showing a whole collection.
 */
package app.base

data class ShowAllCollectionClicked(val deepLink: String) : AbstractPresenterBase()
