/*
 * Routes header view clicks to the header's action processor by position.
 */
package ui.header

import android.view.View
import app.ui.model.HeaderAction
import app.ui.model.HeaderSelection
import ru.av.widgets.headerview.view.HeaderView

class HeaderClickListener(val headerView: HeaderView, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(position) {
            // Position 0 sends HeaderSelection; any other position sends HeaderAction. Nothing
            // happens when the processor is null.
            0 -> headerView.actionProcessor?.handle(HeaderSelection)
            1 -> headerView.actionProcessor?.handle(HeaderAction)
            else -> headerView.actionProcessor?.handle(app.ui.model.HeaderAction)
        }
    }
}
