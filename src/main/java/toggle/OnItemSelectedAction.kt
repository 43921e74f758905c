/*
 * Action2 wrapping one SelectableItem; the only action the toggle view's handle accepts.
 */
package toggle

import app.events2.Action2

data class OnItemSelectedAction(
    val item: SelectableItem
) : Action2 {

    override fun toString() = "OnItemSelected(item=$item)"
}
