/*
 * Routes a click on an order-details action button to the holder's event handler: kind 0 sends
 * REPEAT_ORDER, kind 1 the extra action, and any other kind OPEN_STORE_LOCATOR.
 */
package app.binding2

import android.view.View
import model.OrderDetailsExtraAction
import model.OrderDetailsSimpleAction as OrderDetailsAction

class ActionButtonClickListener(
    private val holder: OrderActionButtonsHolder,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> holder.actionProcessor.handle(OrderDetailsAction.REPEAT_ORDER)

            1 -> holder.actionProcessor.handle(OrderDetailsExtraAction)

            else -> holder.actionProcessor.handle(OrderDetailsAction.OPEN_STORE_LOCATOR)
        }
    }
}
