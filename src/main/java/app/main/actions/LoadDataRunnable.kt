/*
 * Adapts MainFeedViewModel.loadData to an Action2 so a reactive callback can trigger it when run.
 */
package app.main.actions

import reactive.Action2

// Both indexes reload the feed data.
class LoadDataRunnable(val viewModel: MainFeedViewModel, val loadDataType: Int) : Action2 {

    override fun run() {
        when (loadDataType) {
            0 -> viewModel.loadData()
            else -> viewModel.loadData()
        }
    }
}
