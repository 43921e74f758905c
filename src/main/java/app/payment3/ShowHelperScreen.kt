/*
 * Screen action carrying the helper screen mode to show.
 */
package app.payment3

internal data class ShowHelperScreen(
	val helperScreenMode: ItemHolder2
) : ScreenAction()
