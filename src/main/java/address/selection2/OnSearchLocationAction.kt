/*
 * Carries a search location action into the map screen as a DelegateAction.
 */
package address.selection2

import app.searchlocation.SearchAction

data class OnSearchLocationAction(
    val action: SearchAction
) : DelegateAction()
