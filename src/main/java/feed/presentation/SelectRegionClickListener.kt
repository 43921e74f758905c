/*
 * Click handler for the region selection delegate: DISMISS and any unknown action hide it, and
 * JUNE_SELECTED sends a SelectRegionAction carrying the delegate's isEnabled flag.
 */
package feed.presentation

import android.view.View
import app.main.actions.SelectRegionAction
import ru.av.feature.feed.screens.feed.view.SelectRegionFragmentDelegate

class SelectRegionClickListener(
    private val delegate: SelectRegionFragmentDelegate,
    private val action: Int,
) : View.OnClickListener {

    companion object {
        const val DISMISS = 0
        const val JUNE_SELECTED = 1
    }

    override fun onClick(view: View?) {
        when (action) {
            DISMISS -> delegate.hide()
            // Nothing is sent if actionProcessor is null.
            JUNE_SELECTED -> delegate.actionProcessor?.handle(SelectRegionAction(delegate.isEnabled))
            else -> delegate.hide()
        }
    }
}
