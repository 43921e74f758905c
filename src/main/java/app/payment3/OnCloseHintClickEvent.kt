/*
 * Event carrying the card list item whose hint close was tapped.
 */
package app.payment3

import base.AppUtils

data class OnCloseHintClickEvent(
	val item: CardListItem
) : AppUtils()
