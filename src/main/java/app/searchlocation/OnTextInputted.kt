/*
 * Search action carrying the text the user typed into the search field.
 */
package app.searchlocation

internal data class OnTextInputted(val text: String) : SearchAction()
