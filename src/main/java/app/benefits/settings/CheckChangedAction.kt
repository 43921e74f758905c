/*
 * Action naming the loadable row whose check state changed.
 */
package app.benefits.settings

import app.events2.Action2
import model.listitem.LoadableListItem

data class CheckChangedAction(val item: LoadableListItem) : Action2 {

    override fun toString(): String = "CheckChanged(item=$item)"
}
