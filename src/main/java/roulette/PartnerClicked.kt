/*
 * Partner tap action; the view model turns its link into an OpenBrowser effect.
 */
package roulette

internal data class PartnerClicked(val link:String) : RouletteAction()
