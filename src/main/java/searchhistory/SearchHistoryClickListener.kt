/*
 * Click listener for a search history row. Action 0 sends SearchHistoryValueClicked for the item
 * to the holder's action processor; any other value sends ClearHistoryValueClicked.
 */
package searchhistory

import android.view.View
import app.search2.SearchHistoryValueUiModel
import app.search3.ClearHistoryValueClicked
import app.search3.SearchHistoryValueClicked

class SearchHistoryClickListener(val owner: SearchHistoryViewHolder, val item: SearchHistoryValueUiModel, val action: Int) : View.OnClickListener {

    public override fun onClick(view: View) {
        when (action) {
            0 -> owner.actionProcessor.handle(SearchHistoryValueClicked(item))
            else -> owner.actionProcessor.handle(ClearHistoryValueClicked(item))
        }
    }
}
