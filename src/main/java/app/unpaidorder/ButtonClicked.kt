/*
 * Action reporting a button click for the order with this ID.
 */
package app.unpaidorder

import app.events2.Action2

data class ButtonClicked(val orderId: String) : Action2
