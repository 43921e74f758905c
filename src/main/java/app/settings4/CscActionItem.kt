/*
 * Pairs a cart state controller action with an optional threshold id as a settings item.
 */
package app.settings4

import app.cart.ui.CartStateControllerAction

data class CscActionItem(val thresholdId: String?, val cscAction: CartStateControllerAction) :
    BaseSettings() {

    override fun toString(): String {
        return "CSCAction(thresholdId=$thresholdId, cscAction=$cscAction)"
    }
}
