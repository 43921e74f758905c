/*
 * Routes a last-order click by type: 0 sends OnLastOrderClicked, 1 sends OnCustomerInStoreClicked
 * and any other value sends OnPayLastOrderClicked, each carrying the bound item to the holder's
 * actionProcessor.
 */
package app.feed.holders

import android.view.View
import app.home.widgets.LastOrderWidgetUiModel
import app.main.actions.OnCustomerInStoreClicked
import app.main.actions.OnLastOrderClicked
import app.main.actions.OnPayLastOrderClicked

class ItemClickListener2(
    private val type: Int,
    private val viewHolder: LastOrderViewHolder,
    private val item: LastOrderWidgetUiModel
) : View.OnClickListener {
    override fun onClick(view: View) = when (type) {
        0 -> viewHolder.actionProcessor.handle(OnLastOrderClicked(item))
        1 -> viewHolder.actionProcessor.handle(OnCustomerInStoreClicked(item))
        else -> viewHolder.actionProcessor.handle(OnPayLastOrderClicked(item))
    }
}
