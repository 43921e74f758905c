/*
 * Collection action that carries only a collection link, as a string.
 */
package collection

data class ShowAllClicked(val collectionLink: String) : CollectionAction()
