/*
 * An event handler that accepts every action and does nothing with it.
 */
package app.obrorix.ui

import app.events2.Action2
import app.events2.EventHandler

class NoOpActionProcessor : EventHandler {
    override fun handle(action: Action2) = Unit
}
