/*
 * Dialog event that carries the URL string to open in a browser.
 */
package app.cards.action

data class OpenBrowser(val url: String) : FamilyDialogEvent()
